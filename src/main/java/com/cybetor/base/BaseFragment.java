/*
 * Base fragment that inflates the layout chosen by onCreateViewId and keeps the created root view
 * for id lookups. It forwards title, toast, progress, snackbar and alert calls to its host
 * BaseActivity. onAttach stores the host and onViewCreated stores the root. So the forwarding
 * methods work only after attach, and the bind helpers without a view argument work only after the
 * view is created.
 */
package com.cybetor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Utils;

public class BaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected BaseActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Subclasses that override onViewCreated must call super; otherwise bindImage,
        // bindText(int) and bindListView call findViewById on a null view.
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onCreateViewId();
        Utils.log(this, "layoutId : " + layoutId);
        // An id of 0 means no layout, and the default from super is returned instead.
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int onCreateViewId() {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes a host that is not a BaseActivity fail here with a ClassCastException.
        this.activity = (BaseActivity) context;
    }


    protected ImageView bindImage(int resId) {
        return (ImageView) view.findViewById(resId);
    }


    public void setTitle(int titleResId) {
        activity.setTitle(titleResId);
    }

    public void setTitle(String title) {
        activity.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        activity.setSubTitle(subTitle);
    }

    public String getSubTitle() {
        return activity.getSubTitle();
    }

    public void showBackArrow() {
        activity.showBackArrow();
    }

    /**
     * These overloads search the view they are given rather than the stored root, so they work
     * before onViewCreated or on other view trees.
     */
    protected TextView bindText(View view, int resId) {
        return (TextView) view.findViewById(resId);
    }

    protected TextView bindText(int resId) {
        return (TextView) view.findViewById(resId);
    }

    protected ListView bindListView(int resId) {
        return (ListView) this.view.findViewById(resId);
    }

    protected LinearLayout bindLinear(View view, int linearId) {
        return (LinearLayout) view.findViewById(linearId);
    }

    protected View bindView(View view, int resId) {
        return view.findViewById(resId);
    }

    public void showProgress(int resId) {
        activity.showProgress(resId ) ;
    }

    public void showToast(int resId) {
        activity.showToast(resId ) ;
    }

    public void showToast(String message) {
        activity.showToast(message) ;
    }

    public void dismissProgress() {
        activity.dismissProgress() ;
    }

    protected Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    protected Snackbar showSnackBar(View view, int message, int actionMessage, View.OnClickListener onClickListener) {
        return activity.showSnackBar(view, message, actionMessage, onClickListener);
    }

    protected void showAlert(String message) {
        activity.showAlert(message,null);
    }
}
