/*
 * Shows the personal-center page inside MainZhuYe, with rows that open GeRenZiLiaoDetails and
 * XiuGaiMiMa for the logged-in person and a row that signs out. The person comes from the
 * "loginperson" argument that MainZhuYe.MeClick sets before adding the fragment. Signing out
 * creates a MyProgressDialog and calls PushReceiver.deleteAlias; the outcome returns as a string
 * to the listener registered with TagAliasOperatorHelper, which dismisses the dialog and either
 * opens LoginActivity with "bs" set to "切换账号" and finishes the activity, or repeats the deletion.
 * A child activity returning result code 1001 leads to the same LoginActivity restart.
 */
package lanlalia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bean.loginperson;

import com.mirevo.shengyang.suishoupai.GeRenZiLiaoDetails;
import com.mirevo.shengyang.suishoupai.LoginActivity;
import com.mirevo.shengyang.suishoupai.PushReceiver;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.TagAliasOperatorHelper;
import com.mirevo.shengyang.suishoupai.UpdateUIListenner;
import com.mirevo.shengyang.suishoupai.XiuGaiMiMa;

import utils.MyProgressDialog;

public class MeFragment extends Fragment {
    /**
     * Host activity cached on the first onCreateView and used as the Context for the inflater,
     * intents and dialogs.
     */
    private Activity mCtx = null;
    loginperson person;
    private View view;
    ImageView fanhui_btn;
    private MyProgressDialog progressDialog;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCtx == null && getActivity() != null) {
            mCtx = getActivity();
        }
        // attachToRoot is false because the Fragment framework attaches the returned view to
        // container itself.
        view = LayoutInflater.from(mCtx).inflate(R.layout.gerenzhongxin_welbevo_layout, container, false);
        init();
        return view;
    }

    private void init() {
        // getArguments returns null when the fragment is added without a bundle; MeClick always
        // supplies one.
        person = (loginperson) getArguments().getSerializable("loginperson");
        RelativeLayout GRZL_RL = (RelativeLayout) view.findViewById(R.id.GRZL_RL);
        RelativeLayout XGMM_RL = (RelativeLayout) view.findViewById(R.id.XGMM_RL);
        RelativeLayout TuiChui_user = (RelativeLayout) view.findViewById(R.id.TuiChui_user);
        fanhui_btn = (ImageView) view.findViewById(R.id.fanhui_btn);
        fanhui_btn.setVisibility(View.GONE);
        GRZL_RL.setOnClickListener(new onclick());
        XGMM_RL.setOnClickListener(new onclick());
        TuiChui_user.setOnClickListener(new onclick());
        // Registered on the same helper instance that MainZhuYe.init also gives a listener.
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String result) {
                // Every result first dismisses the dialog opened for sign-out.
                cancel();
                if(result!=null&&result.equals("成功"))
                {
                    Intent intent = new Intent(mCtx, LoginActivity.class);
                    intent.putExtra("bs", "切换账号");
                    mCtx.startActivity(intent);
                    getActivity().finish();
                }else if(result.equals("失败"))
                {
                    // A new dialog and a repeated deleteAlias mean the next result passes through
                    // this listener again.
                    progressDialog = new MyProgressDialog(mCtx, false, "");
                    PushReceiver pushReceiver = new PushReceiver();
                   pushReceiver.deleteAlias(mCtx,null);
                }
            }
        });
    }

    /**
     * Nulling after dismiss makes a later call a no-op when no dialog is open.
     */
    private void cancel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so either child activity, both started with request code 0,
        // can trigger the return to LoginActivity.
        if (resultCode == 1001) {
            Intent intent = new Intent(mCtx, LoginActivity.class);
            intent.putExtra("bs", "切换账号");
            mCtx.startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Each row gets its own instance, and the row is chosen by view id.
     */
    private class onclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.GRZL_RL:
                    Intent intent1 = new Intent(mCtx, GeRenZiLiaoDetails.class);
                    intent1.putExtra("loginperson", person);
                    startActivityForResult(intent1, 0);
                    break;
                case R.id.XGMM_RL:
                    Intent intent3 = new Intent(mCtx, XiuGaiMiMa.class);
                    intent3.putExtra("loginperson", person);
                    startActivityForResult(intent3, 0);
                    break;
                case R.id.TuiChui_user:
                    // Kept in the field so cancel can dismiss it once UpdateUI reports the
                    // deletion result.
                    progressDialog = new MyProgressDialog(mCtx, false, "");
                    PushReceiver pushReceiver = new PushReceiver();
                    pushReceiver.deleteAlias(mCtx,null);

                    break;
            }
        }
    }
}
