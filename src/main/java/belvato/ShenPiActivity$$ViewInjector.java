/*
 * Binds five views of the inflated layout to the activity's fields by resource id: the back
 * button, the title text, the confirm button, the content field and the photo grid. Both buttons
 * send their clicks to the activity's single onClick. inject looks the ids up in source, so it
 * must run after the layout is set. reset clears the same five fields.
 */
package belvato;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class ShenPiActivity$$ViewInjector<T extends ShenPiActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error raised when the id is missing or the view has
        // the wrong type, so it names both the field and the method bound here.
        view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // DebouncingOnClickListener ignores repeat clicks delivered before the main thread
        // re-enables it, so a fast double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");

        view = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.JKD_spContent, "field 'JKD_spContent'");
        target.JKD_spContent = (EditText) finder.castView(view, R.id.JKD_spContent, "field 'JKD_spContent'");


        view = (View) finder.findRequiredView(source, R.id.YH_gridview1, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.YH_gridview1, "field 'recyclerView'");

    }


    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listeners set in inject stay on the
        // views.
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.JKD_spContent = null;

        target.recyclerView = null;


    }
}
