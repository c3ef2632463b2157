/*
 * Inflates the subclass layout and holds back its first data load until the fragment is both
 * resumed and visible to the user. onResume and setUserVisibleHint each call loadOnceVisible,
 * which sets loaded before running lazyLoad, so lazyLoad runs once.
 */
package com.example.jiajiale.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the app's fragments: inflates the layout that getLayoutId names; findView looks a view
 * up in it. lazyLoad runs the first time the fragment becomes visible to the user.
 */
public abstract class BaseFragment extends RxFragment {
    private View rootView;
    /**
     * Never reset, so lazyLoad runs at most once per fragment instance, even when the view is
     * created again.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnceVisible();
    }

    /**
     * A ViewPager page is resumed before it is shown; it is told when it becomes the shown page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            // Without the isResumed check, a hint that arrives before the fragment is resumed
            // would start loading too early; in that case onResume does the load later.
            loadOnceVisible();
        }
    }

    private void loadOnceVisible() {
        // A fragment outside a pager keeps the default hint of true, so it loads on its first
        // onResume.
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    public <T extends View> T findView(int id) {
        // Valid only after onCreateView; before that rootView is null.
        return rootView.findViewById(id);
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
