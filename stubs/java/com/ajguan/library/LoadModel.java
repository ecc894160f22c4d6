// Stand-in for EasyRefreshLayout's LoadModel (not the real library): COMMON_MODEL loads more at
// the end of the list, NONE never does.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
