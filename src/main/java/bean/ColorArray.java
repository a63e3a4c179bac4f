/*
 * Supplies a fixed palette of 30 opaque colours as Android colour ints for pie slices, returning
 * the first Count entries in a fixed order. The two public methods run the same selection over two
 * private lists. Those lists hold the same 30 colours in the same order, one built with Color.rgb
 * and one with Color.parseColor, so for the same Count the two methods return equal lists. Each
 * call builds a fresh list, so callers may change the result without affecting later calls.
 */
package bean;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorArray {

    /**
     * Returns the first Count colours when Count is below 30; for example, Count 5 gives the first
     * five. Count 30 or more returns null, so callers must check for null, and Count 0 or less
     * gives an empty list.
     */
    public static ArrayList<Integer> getPieColor(int Count) {
        ArrayList Xcolor=Colors();
        ArrayList list;
        if(Xcolor.size()>Count)
        {
            list=new ArrayList();
            // The loop walks all 30 entries but copies only indices 0 to Count-1, which keeps the
            // palette order.
            for(int i=0;i<Xcolor.size();i++)
            {
                if(i<=Count-1)
                {
                    list.add(Xcolor.get(i));
                }
            }
        }
        else
        {
            list=null;
        }
        return list;
    }

    /**
     * Builds a new list of 30 colours on each call. Color.rgb sets alpha to 255, so every entry is
     * fully opaque.
     */
    private static ArrayList<Integer> Colors() {
        ArrayList<Integer> r_all = new ArrayList<>();
        r_all.add(Color.rgb(255, 182, 193));
        r_all.add(Color.rgb(220, 20, 60));//HongSe
        r_all.add(Color.rgb(219, 112, 147));
        r_all.add(Color.rgb(255, 105, 180));
        r_all.add(Color.rgb(199, 21, 133));
        r_all.add(Color.rgb(218, 112, 214));
        r_all.add(Color.rgb(255, 0, 255));
        r_all.add(Color.rgb(139, 0, 139));//ShenZiSe
        r_all.add(Color.rgb(148, 0, 211));
        r_all.add(Color.rgb(75, 0, 130));
        r_all.add(Color.rgb(123, 104, 238));//ZhongBanYanSe
        r_all.add(Color.rgb(72, 61, 139));
        r_all.add(Color.rgb(0, 0, 255));//ChunLan
        r_all.add(Color.rgb(0, 0, 139));
        r_all.add(Color.rgb(65, 105, 225));//HuangJia
        r_all.add(Color.rgb(119, 136, 153));
        r_all.add(Color.rgb(30, 144, 255));
        r_all.add(Color.rgb(70, 130, 180));//GangYinLan
        r_all.add(Color.rgb(135, 206, 235));
        r_all.add(Color.rgb(173, 216, 230));
        r_all.add(Color.rgb(95, 158, 160));
        r_all.add(Color.rgb(0, 255, 255));
        r_all.add(Color.rgb(0, 206, 209));
        r_all.add(Color.rgb(0, 139, 139));
        r_all.add(Color.rgb(64, 224, 208));
        r_all.add(Color.rgb(0, 250, 154));
        r_all.add(Color.rgb(60, 179, 113));//ZhongLv
        r_all.add(Color.rgb(0, 255, 0));
        r_all.add(Color.rgb(255, 255, 0));//HuangSe
        r_all.add(Color.rgb(255, 215, 0));//JinHuangSe
        return r_all;
    }

    /**
     * Follows the same rules as getPieColor, including the null result when Count is 30 or more,
     * but reads the hex-built list.
     */
    public static ArrayList<Integer> getandroidPieColor(int Count) {
        ArrayList Xcolor=Colors_();
        ArrayList list;
        if(Xcolor.size()>Count)
        {
            list=new ArrayList();
            for(int i=0;i<Xcolor.size();i++)
            {
                if(i<=Count-1)
                {
                    list.add(Xcolor.get(i));
                }
            }
        }
        else
        {
            list=null;
        }
        return list;
    }

    /**
     * Each string is a six-digit #RRGGBB value, which Color.parseColor reads as fully opaque, and
     * entry i equals entry i of Colors().
     */
    private static ArrayList<Integer> Colors_() {
        ArrayList<Integer> r_all = new ArrayList<>();
        r_all.add(Color.parseColor("#FFB6C1"));
        r_all.add(Color.parseColor("#DC143C"));//HongSe
        r_all.add(Color.parseColor("#DB7093"));
        r_all.add(Color.parseColor("#FF69B4"));
        r_all.add(Color.parseColor("#C71585"));
        r_all.add(Color.parseColor("#DA70D6"));
        r_all.add(Color.parseColor("#FF00FF"));
        r_all.add(Color.parseColor("#8B008B"));//ShenZiSe
        r_all.add(Color.parseColor("#9400D3"));
        r_all.add(Color.parseColor("#4B0082"));
        r_all.add(Color.parseColor("#7B68EE"));//ZhongBanYanSe
        r_all.add(Color.parseColor("#483D8B"));
        r_all.add(Color.parseColor("#0000FF"));//ChunLan
        r_all.add(Color.parseColor("#00008B"));
        r_all.add(Color.parseColor("#4169E1"));//HuangJia
        r_all.add(Color.parseColor("#778899"));
        r_all.add(Color.parseColor("#1E90FF"));
        r_all.add(Color.parseColor("#4682B4"));//GangYinLan
        r_all.add(Color.parseColor("#87CEEB"));
        r_all.add(Color.parseColor("#ADD8E6"));
        r_all.add(Color.parseColor("#5F9EA0"));
        r_all.add(Color.parseColor("#00FFFF"));
        r_all.add(Color.parseColor("#00CED1"));
        r_all.add(Color.parseColor("#008B8B"));
        r_all.add(Color.parseColor("#40E0D0"));
        r_all.add(Color.parseColor("#00FA9A"));
        r_all.add(Color.parseColor("#3CB371"));//ZhongLv
        r_all.add(Color.parseColor("#00FF00"));
        r_all.add(Color.parseColor("#FFFF00"));//HuangSe
        r_all.add(Color.parseColor("#FFD700"));//JinHuangSe
        return r_all;
    }

}
