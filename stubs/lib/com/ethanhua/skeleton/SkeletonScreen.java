// Stand-in for com.ethanhua.skeleton.SkeletonScreen: a placeholder screen that can be hidden.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
