/*
 * Shows a wrap-content popup of up to four tappable text options inflated from a layout. Texts are
 * set through setTextResIds or setTexts, which show as many views as there are values and hide the
 * rest. Buttons can be greyed out or restored by number, and a tap reports its number, 1 to 4, to
 * the choice listener. The clicked flag lets dismiss tell a tap from any other close, so the
 * dismiss callback runs only for the latter, and the flag is reset after every dismiss.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.niuniu.beautycam.R;

public class TipsPopupWindow extends PopupWindow implements View.OnClickListener {



    /**
     * Receives the 1-based number of the tapped option.
     */
    public interface OnChoiceListener {
        void onChoice(int choice);
    }

    private Context context;

    private View contentView;


    private TextView textView1, textView2, textView3, textView4;
    /**
     * True from a tap on an option until the next dismiss.
     */
    private boolean clicked = false;

    private OnChoiceListener choiceListener;

    public TipsPopupWindow(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.bec_pop_window_tips, null);
        // The popup sizes itself to the inflated layout's content.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.setting_pop_anim);
        // A fully transparent ColorDrawable (color 0), so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        // Outside touches and focus let the popup be closed without picking an option, which is
        // the case dismissCallback covers.
        setOutsideTouchable(true);
        setFocusable(true);


        // Each of the four views sends its clicks to this popup's onClick.
        textView1 = contentView.findViewById(R.id.textview1);
        textView1.setOnClickListener(this);

        textView2 = contentView.findViewById(R.id.textview2);
        textView2.setOnClickListener(this);

        textView3 = contentView.findViewById(R.id.textview3);
        textView3.setOnClickListener(this);

        textView4 = contentView.findViewById(R.id.textview4);
        textView4.setOnClickListener(this);

    }


    /**
     * Numbers 1 to 4 pick the views in layout order, and any other value does nothing. Enabling
     * also restores full opacity.
     */
    public void enableButton(int button){
        switch (button){
            case 1:
                textView1.setEnabled(true);
                textView1.setAlpha(1);
                break;
            case 2:
                textView2.setEnabled(true);
                textView2.setAlpha(1);
                break;
            case 3:
                textView3.setEnabled(true);
                textView3.setAlpha(1);
                break;
            case 4:
                textView4.setEnabled(true);
                textView4.setAlpha(1);
                break;
        }
    }


    /**
     * 是关闭事件回掉,点击其他事件,比如确定 取消 不会触发这个回调
     */
    private Runnable dismissCallback;

    public void setDismissCallback(Runnable dismissCallback){
        this.dismissCallback = dismissCallback;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs the callback only when no option was tapped before this dismiss; the field is
        // copied to a local before the null check.
        if(!clicked){
            Runnable dismissCallback=  this.dismissCallback;
            if(dismissCallback!=null){
                dismissCallback.run();
            }
        }
        // Reset on every dismiss so the next showing starts as untapped.
        clicked = false;
    }

    /**
     * Disabled views are drawn at half opacity; numbers outside 1 to 4 are ignored.
     */
    public void disableButton(int button){
        switch (button){
            case 1:
                textView1.setEnabled(false);
                textView1.setAlpha(0.5f);
                break;
            case 2:
                textView2.setEnabled(false);
                textView2.setAlpha(0.5f);
                break;
            case 3:
                textView3.setEnabled(false);
                textView3.setAlpha(0.5f);
                break;
            case 4:
                textView4.setEnabled(false);
                textView4.setAlpha(0.5f);
                break;
        }
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.choiceListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview1:
                // The flag is set before the listener runs, so a dismiss called from inside
                // onChoice skips the dismiss callback.
                clicked  = true;
                if (choiceListener != null) choiceListener.onChoice(1);
                break;
            case R.id.textview2:
                clicked  = true;
                if (choiceListener != null) choiceListener.onChoice(2);
                break;
            case R.id.textview3:
                clicked  = true;
                if (choiceListener != null) choiceListener.onChoice(3);
                break;
            case R.id.textview4:
                clicked  = true;
                if (choiceListener != null) choiceListener.onChoice(4);
                break;
        }
    }


    public void setTextResIds(@StringRes int... resIds){
        // Null or empty input leaves all four views unchanged.
        if(resIds==null || resIds.length==0){
            return;
        }

        // Each length shows the first n views with the given texts and hides the others; e.g. two
        // ids fill views 1 and 2 and hide 3 and 4. More than four ids match no branch and change
        // nothing.
        if (resIds.length==1) {
            textView1.setText(resIds[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }

        if (resIds.length==2) {
            textView1.setText(resIds[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(resIds[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }
        if (resIds.length==3) {
            textView1.setText(resIds[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(resIds[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setText(resIds[2]);
            textView3.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.GONE);
        }

        if (resIds.length==4) {
            textView1.setText(resIds[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(resIds[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setText(resIds[2]);
            textView3.setVisibility(View.VISIBLE);
            textView4.setText(resIds[3]);
            textView4.setVisibility(View.VISIBLE);
        }
    }


    public void setTexts(String... textViews) {
        // Follows the same rules as setTextResIds but with literal strings: null or empty does
        // nothing, one to four values fill that many views and hide the rest, and five or more
        // change nothing.
        if(textViews==null || textViews.length==0){
            return;
        }

        if (textViews.length==1) {
            textView1.setText(textViews[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }

        if (textViews.length==2) {
            textView1.setText(textViews[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(textViews[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }
        if (textViews.length==3) {
            textView1.setText(textViews[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(textViews[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setText(textViews[2]);
            textView3.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.GONE);
        }

        if (textViews.length==4) {
            textView1.setText(textViews[0]);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(textViews[1]);
            textView2.setVisibility(View.VISIBLE);
            textView3.setText(textViews[2]);
            textView3.setVisibility(View.VISIBLE);
            textView4.setText(textViews[3]);
            textView4.setVisibility(View.VISIBLE);
        }
    }

    public void showAtBottomRight(View root) {
        // Anchored to the window of root at its bottom-right corner, with no offset.
        this.showAtLocation(root, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
    }

    public void showAtTopRight(View root) {
        // Same as showAtBottomRight, but at the top-right corner.
        this.showAtLocation(root, Gravity.TOP|Gravity.RIGHT, 0, 0);
    }
}
