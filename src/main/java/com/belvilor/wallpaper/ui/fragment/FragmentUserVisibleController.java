/*
 * Decides whether a Fragment is actually seen by the user and reports changes through
 * UserVisibleCallback, which the fragment implements. Its entry points mirror lifecycle calls:
 * activityCreated, resume, pause and setUserVisibleHint. It combines isResumed and the
 * user-visible hint with the parent's hint. When the hint changes, it walks the child fragments
 * and either holds back or releases their visibility. The waiting flag is read and written through
 * the callback, both for this fragment and for its children.
 */
package com.belvilor.wallpaper.ui.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment 对用户的可见性：已 resume、userVisibleHint 为 true、父 Fragment（如有）也可见时才算可见，
 * 变化时回调 onVisibleToUserChanged。父 Fragment 不可见时，子 Fragment 的可见先挂起（waitingShowToUser），
 * 等父 Fragment 可见时再通知；父 Fragment 隐藏时，正在显示的子 Fragment 一并隐藏。
 */
public class FragmentUserVisibleController {
    private final Fragment fragment;
    private final UserVisibleCallback userVisibleCallback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback userVisibleCallback) {
        this.fragment = fragment;
        this.userVisibleCallback = userVisibleCallback;
    }

    /**
     * 父 Fragment 不可见时，把自己的可见挂起
     */
    public void activityCreated() {
        // Only a fragment that already claims to be visible needs deferring;
        // callSuperSetUserVisibleHint(false) clears the hint without re-entering this controller,
        // so no change event fires.
        if (fragment.getUserVisibleHint()) {
            Fragment parent = fragment.getParentFragment();
            if (parent != null && !parent.getUserVisibleHint()) {
                userVisibleCallback.setWaitingShowToUser(true);
                userVisibleCallback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            // Passing true lets the callback tell lifecycle-driven changes apart from page
            // switches.
            userVisibleCallback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(false, true);
        }
    }

    /**
     * 在 Fragment.setUserVisibleHint 之后调用
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parent = fragment.getParentFragment();
        // For example, a child page becomes current inside a parent tab that is not selected: its
        // hint is reset to false, and it waits for the parent.
        if (isVisibleToUser && parent != null && !parent.getUserVisibleHint()) {
            // 父 Fragment 还没显示，等它显示时再通知
            userVisibleCallback.setWaitingShowToUser(true);
            userVisibleCallback.callSuperSetUserVisibleHint(false);
            return;
        }

        // Only a resumed fragment reports here; a hint set before onResume is reported later by
        // resume().
        if (fragment.isResumed()) {
            userVisibleCallback.onVisibleToUserChanged(isVisibleToUser, false);
        }

        // getChildFragmentManager throws on a fragment that is not attached, so the child walk is
        // skipped.
        if (!fragment.isAdded()) {
            return;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            // A child that does not implement the callback cannot hold the waiting flag and is
            // left as is.
            if (!(child instanceof UserVisibleCallback)) {
                continue;
            }
            UserVisibleCallback callback = (UserVisibleCallback) child;
            if (isVisibleToUser) {
                // 显示挂起的子 Fragment
                if (callback.isWaitingShowToUser()) {
                    callback.setWaitingShowToUser(false);
                    // Calls the child's own setUserVisibleHint, so the same logic runs one level
                    // down and reaches grandchildren.
                    child.setUserVisibleHint(true);
                }
            } else if (child.getUserVisibleHint()) {
                // 隐藏正在显示的子 Fragment，父 Fragment 再显示时恢复
                callback.setWaitingShowToUser(true);
                // Marked as waiting first, so the parent's next visible call restores exactly the
                // children that were showing.
                child.setUserVisibleHint(false);
            }
        }
    }

    /**
     * 当前是否对用户可见
     */
    public boolean isVisibleToUser() {
        // The hint alone is not enough; a selected page whose fragment is paused counts as hidden.
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    /**
     * 由 Fragment 实现
     */
    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        /**
         * 只调用 Fragment 自身的 setUserVisibleHint，不再经过控制器
         */
        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        /**
         * @param isVisibleToUser       是否可见
         * @param invokeInResumeOrPause 是否由 onResume/onPause 触发
         */
        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
