/*
 * Receives alias operation results as short status strings to show in the UI.
 */
package com.mirevo.shengyang.suishoupai;

public interface UpdateUIListenner {
    // 更新UI
    void UpdateUI(String flag);
}
