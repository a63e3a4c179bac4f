// Stand-in for kareluo PopMenu's OptionMenu: one entry of a popup menu, as handed to its click listener.
// The app only names the type, so it carries nothing.
package me.kareluo.ui;

public class OptionMenu {
}
