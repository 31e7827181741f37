/*
 * Shows a star-rating dialog whose title, confirm text, colors, star drawables and locale come
 * either from a Builder, which copies its values in build(), or from setters called on the dialog.
 * onCreate reads those fields once, applies the locale, inflates the layout and wires the cancel,
 * rating and confirm handlers. Confirm runs a two-step flow: five stars, or no rating change at
 * all, reports a score, while any lower rating swaps the stars for a text box whose input is
 * reported on the next tap. Each real show adds one to a show count kept in DialogShareUtils, and
 * a cancel whose listener returns true adds four.
 */
package com.torriria.you.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriria.you.dialogutils.utils.DialogShareUtils;
import com.torriria.you.dialogutils.utils.SimPleDialogLocaleUtils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Locale;

/**
 * Rating dialog whose drawable fields use -1 and color fields null to mean unset, so the layout's
 * own colors and drawables stay in place. The show count it keeps in DialogShareUtils is the one
 * SimleDialogSchedule checks.
 */
public class SimPleDialog extends Dialog {

    public static final String TAG = "SimPleDialog";
    public DialogViewListener listener;/*RatingBar选择状态监听事件*/
    /**
     * Stays null until the first rating change; the confirm handler reads it to tell whether the
     * user picked a score.
     */
    public BaseRatingBar mBaseRatingBar;/*临时登记RatingBar选择项*/
    public DialogCancelListener cancelListener;/*取消事件*/
    public String title,okBtn; /*标题，确认按钮文本*/
    public boolean isTouchOutSide;/*点击外部取消弹窗*/
    public int rb_bg=-1,rb_empty=-1;
    public Integer main_bg,titleColor,OkColor;/*RatingBar状态背景图，默认背景图，弹窗背景，标题颜色，确认按钮文字颜色**/
    public Context context;
    public Locale dialogLocale;

    /**
     * A null or empty title and a null color leave the layout's own text and color untouched.
     */
    private void setTvTitle(TextView tv){
        if (!TextUtils.isEmpty(getTitle())){
            tv.setText(getTitle());
        }
        if(getTitleColor()!=null){
            tv.setTextColor(getTitleColor());
        }
    }
    /**
     * Same rule as setTvTitle: unset text or color keeps what the layout defines.
     */
    private void setTvConfirm(TextView tv){
        if (!TextUtils.isEmpty(getConfirmText())){
            tv.setText(getConfirmText());
        }
        if(getConfirmColor()!=null){
            tv.setTextColor(getConfirmColor());
        }
    }

    /**
     * Each drawable replaces the bar's default only when set to something other than -1; the two
     * are applied independently.
     */
    private void ratingBarSet(ScaleRatingBar scaleRatingBar){
        /*自定义RatingBar背景资源设置*/
        if(rb_empty!=-1)
            scaleRatingBar.setEmptyDrawableRes(rb_empty);
        if(rb_bg!=-1)
            scaleRatingBar.setFilledDrawableRes(rb_bg);
    }

    private Integer getConfirmColor(){
        return this.OkColor;
    }
    private String getConfirmText(){
        return this.okBtn;
    }
    private String getTitle(){
        return this.title;
    }
    private Integer getTitleColor(){
        return this.titleColor;
    }
    private boolean isTouchOutSide(){
        return this.isTouchOutSide;
    }
    /**
     * Method purpose:赋予外部方法访问权限，当且仅当需要主动关闭时
     */
    public void dialogCancel(){
        this.cancel();
    }
    /**
     * The count grows only when the dialog actually opens, so calling this while it is already
     * visible neither counts nor shows it twice.
     */
    public void dialogShow(){
        if(!isShowing()) {
            DialogShareUtils.addDialogShowCount();
            show();
        }
    }
    /**
     * Static, so it reads the count shared by every SimPleDialog rather than one instance's.
     */
    public static int dialogShowCount(){
        return DialogShareUtils.getDialogShowCount();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and only stores the text for
     * title_tv; like the other setters, it matters only if called before onCreate reads the
     * fields.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String okBtn) {
        this.okBtn = okBtn;
    }

    public void setCancelListener(DialogCancelListener listener){
        cancelListener=listener;
    }

    public void setTouchOutSide(boolean touchOutSide) {
        isTouchOutSide = touchOutSide;
    }

    public void setRatingBarListener(DialogViewListener viewListener){
        listener=viewListener;
    }

    public void setTitleColor(int rgb) {
        titleColor=rgb;
    }

    public void setConfirmColor(int rgb){
        OkColor=rgb;
    }
    public void setRatingBarSelectBg(int drawable){
        rb_bg=drawable;
    }

    public void setRatingBarEmptyBg(int drawable){
        rb_empty=drawable;
    }

    public void setDialogBg(int bg){
        main_bg=bg;
    }

    public void setDialogLocale(Locale locale){
        dialogLocale=locale;
    }

    /**
     * Adds four to the shared show count. Starting from zero that gives 4, which fails the count
     * <= 3 checks in SimleDialogSchedule, so no further scheduled run starts and a running one
     * stops showing the dialog.
     */
    public static void makeDialogUnShow(){
        DialogShareUtils.addDialogShowCount();
        DialogShareUtils.addDialogShowCount();
        DialogShareUtils.addDialogShowCount();
        DialogShareUtils.addDialogShowCount();
    }

    /**
     * Used only by Builder.build(); copies every Builder field so the dialog keeps its own values.
     */
    private SimPleDialog(Builder builder) {
        super(builder.context, R.style.actDialog);
        this.context=builder.context;
        this.listener=builder.listener;
        this.cancelListener=builder.cancelListener;
        this.title=builder.title;
        this.okBtn=builder.okBtn;
        this.isTouchOutSide=builder.isTouchOutSide;
        this.rb_bg=builder.rb_bg;
        this.rb_empty=builder.rb_empty;
        this.main_bg=builder.main_bg;
        this.titleColor=builder.titleColor;
        this.OkColor=builder.OkColor;
        this.dialogLocale=builder.dialogLocale;
        // Each constructor calls dialogShareInit with its context, so the shared count is set up
        // however the dialog was created.
        DialogShareUtils.dialogShareInit(context);
    }

    public static class Builder{
        public Context context;
        public DialogViewListener listener;
        public DialogCancelListener cancelListener;
        public String title,okBtn;
        public boolean isTouchOutSide;
        /**
         * Same unset rules as the dialog fields. build() copies every value, so later Builder
         * changes do not reach a built dialog.
         */
        public int rb_bg=-1,rb_empty=-1;
        public Integer main_bg,titleColor,OkColor;
        public Locale dialogLocale;

        public Builder(Context context) {
            this.context=context;
        }

        public Builder ratingListener(DialogViewListener listener){
            this.listener=listener;
            return this;
        }

        public Builder setCancelListener(DialogCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String okBtn) {
            this.okBtn = okBtn;
            return this;
        }

        public Builder setTouchOutSide(boolean touchOutSide) {
            isTouchOutSide = touchOutSide;
            return this;
        }

        public Builder setTitleColor(int rgb) {
            this.titleColor=rgb;
            return this;
        }

        public Builder setRatingBarSelectBg(int resId){
            this.rb_bg=resId;
            return this;
        }

        public Builder setRatingBarEmptyBg(int resId){
            this.rb_empty=resId;
            return this;
        }

        public Builder setDialogBg(int rgb){
            this.main_bg=rgb;
            return this;
        }

        public Builder setConfirmColor(int rgb){
            this.OkColor=rgb;
            return this;
        }

        public Builder setDialogLocale(Locale locale){
            this.dialogLocale=locale;
            return this;
        }

        public SimPleDialog build(){
            return new SimPleDialog(this);
        }
    }

    /**
     * Leaves every option at its field default: -1 drawables and null colors, title, text and
     * locale, so onCreate keeps the layout's look and uses the user locale.
     */
    public SimPleDialog(Context context) {
        super(context,R.style.actDialog);
        this.context=context;
        DialogShareUtils.dialogShareInit(context);
    }

    public SimPleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        DialogShareUtils.dialogShareInit(context);
    }

    public SimPleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
        DialogShareUtils.dialogShareInit(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user locale is read first but used only when no dialogLocale was given.
        Locale localeUser=SimPleDialogLocaleUtils.getUserLocale(context);
        if (dialogLocale!=null){
            SimPleDialogLocaleUtils.updateLocale(this.context, dialogLocale);
        }else{
            /*This is if user not set locale in dialog*/
            SimPleDialogLocaleUtils.updateLocale(this.context, localeUser);
        }

        // The layout is inflated only after updateLocale has run on this.context.
        setContentView(R.layout.ratingstar_layout);
        setCanceledOnTouchOutside(isTouchOutSide());


        RelativeLayout rl=findViewById(R.id.dialog_rl);
        if(main_bg!=null) {
            rl.setBackgroundColor(main_bg);
        }
        ScaleRatingBar ratingBar=findViewById(R.id.simpleRatingBar);
        TextView tv_confirm=findViewById(R.id.ok_tv);
        TextView tv_title=findViewById(R.id.title_tv);
        final EditText edt=findViewById(R.id.star_edt);

        // The dialog is cancelled whether or not a listener exists; a listener returning true also
        // calls makeDialogUnShow, which stops later scheduled shows.
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener!=null) {
                    if (cancelListener.onDialogCancle()){
                        makeDialogUnShow();
                    }
                    Log.d(TAG, "onClick: SimPleDialog Cancel");
                }
                dialogCancel();
            }
        });

        setTvTitle(tv_title);
        setTvConfirm(tv_confirm);
        ratingBarSet(ratingBar);

        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                Log.d(TAG, "onRatingChange: "+rating);
                // Remembering the bar here is what lets the confirm handler see the current
                // rating.
                mBaseRatingBar=ratingBar;
                if (listener!=null){
                    listener.onStarChange(ratingBar,rating);
                }
            }
        });

        // Nothing happens without a listener, and confirm does not dismiss the dialog. Example:
        // the user picks 3 stars and taps confirm, so the stars are hidden and the text box
        // appears; a second tap reports the trimmed text, with isEmpty true for blank input.
        // Picking 5 stars, or tapping before any rating change, calls onConfirmClick with 5.0.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    if(edt.getVisibility()==View.VISIBLE) {
                        String text=edt.getText().toString().trim();
                        listener.onEditTextInput(TextUtils.isEmpty(text),text);
                    }else {
                        // A null bar means the rating never changed, and it is reported as 5.
                        if (mBaseRatingBar==null||mBaseRatingBar.getRating()==5) {
                            listener.onConfirmClick(mBaseRatingBar == null ? 5.0f : mBaseRatingBar.getRating());
                        }else {
                            edt.setVisibility(View.VISIBLE);
                            mBaseRatingBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public interface DialogViewListener{
        void onConfirmClick(float result);
        void onStarChange(BaseRatingBar view,float rating);
        void onEditTextInput(boolean isEmpty,String str);
    }

    /**
     * Returning true from onDialogCancle makes the cancel button call makeDialogUnShow.
     */
    public interface DialogCancelListener{
        boolean onDialogCancle();
    }
}
