// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator):
// makes the header of every SmartRefreshLayout whose layout declares none
// (set once through SmartRefreshLayout.setDefaultRefreshHeaderCreator, e.g. by the Application).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
