/*
 * Two-outcome callback: success carries a path string, fail carries nothing.
 */
package com.prinerex.make.board.util;

public interface DownloadListener {
    void success(String path);
    void fail();
}
