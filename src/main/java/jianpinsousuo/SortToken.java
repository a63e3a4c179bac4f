/*
 * Plain holder for two pinyin forms of a contact's sort key, filled in by callers.
 */
package jianpinsousuo;

/**
 * Spellings of a contact's sort key: the initials and the whole pinyin. Both start empty because
 * callers append to them.
 */
public class SortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
}
