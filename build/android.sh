#!/bin/bash
# Build step run by Maven at generate-sources: puts the AARs' classes on the class path, links the
# app's and the libraries' resources with Debian's aapt (R classes and the resource package) and
# writes the test config that Robolectric's binary resource mode reads.
set -euo pipefail
FRAMEWORK="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="$ROOT/target"
X="$T/aar-x"
# Nothing to do when the resource package is newer than every input.
if [ -f "$T/resources.ap_" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] && [ -z "$(find \
    "$ROOT/src/main/res" "$ROOT/src/main/assets" "$ROOT/src/main/AndroidManifest.xml" "$ROOT/pom.xml" "$0" \
    -newer "$T/resources.ap_" | head -1)" ]; then exit 0; fi
rm -rf "$X" "$T/generated-sources/r" "$T/test-aar-classes"
mkdir -p "$X" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$X/ids/values"

unpack() { # aar, class destination
  local d="$X/$(basename "$1" .aar)"
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}
for a in "$T"/test-aar/*.aar; do
  [ -f "$a" ] && [ ! -f "$T/aar/$(basename "$a")" ] && unpack "$a" "$T/test-aar-classes"
done
rm -rf "$X"/*/
mkdir -p "$X/ids/values"
# SmartRefreshLayout 2 still uses the support library: move it to AndroidX first.
JET=()
for a in "$T"/aar/refresh-*.aar; do mv "$a" "$a.support"; JET+=("$a.support" "$a"); done
java -cp "$T/jetifier/*" "$ROOT/build/Jetify.java" "${JET[@]}"
rm -f "$T"/aar/*.support
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done

# aapt v1 rejects a few forms that newer tools accept; fix the unpacked copies.
find "$X" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
# Ids that library layouts use before any file declares them.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$X"/*/res 2>/dev/null | sed 's#@id/##' | sort -u | \
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$X/ids/values/ids.xml"

RES=(-S "$ROOT/src/main/res")
PKGS="com.prinerex.make.jthree"
for d in "$X"/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
RES+=(-S "$X/ids")

# aapt v1 refuses asset names that are not ASCII (the fonts are named after their Chinese
# titles): they are left out here and added to the package with jar afterwards.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:!newfonts' -M "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" "${RES[@]}" -A "$ROOT/src/main/assets" \
  --custom-package com.prinerex.make.board --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
jar --update --no-manifest --no-compress --file "$T/resources.ap_" -C "$ROOT/src/main" assets/newfonts

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.prinerex.make.board
CFG
