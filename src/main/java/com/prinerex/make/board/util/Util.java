package com.prinerex.make.board.util;

import com.prinerex.make.board.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * The lines of an asset text file (UTF-8); empty or partial on a read error.
     */
    public static List<String> getStringListFromAssets(String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(App.getContext().getAssets().open(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Joins the lines with commas, so a line ending (with or without a trailing comma) always
     * separates two symbols; the ",," this may give is collapsed by the callers and getList.
     */
    public static String getStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s.trim()).append(',');
        }
        return sb.toString();
    }

    /**
     * Splits at commas, dropping empty pieces.
     */
    public static List<String> getList(String str) {
        List<String> list = new ArrayList<>();
        for (String s : str.split(",")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }
}
