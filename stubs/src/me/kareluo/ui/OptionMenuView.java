// Stand-in for kareluo PopMenu's OptionMenuView: only its click-listener interface is used.
package me.kareluo.ui;

public class OptionMenuView {
    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}
