// Stand-in for the Baijiayun live-class SDK (com.baijiahulian), not the real library: user types.
package com.baijiahulian.livecore.context;

public class LPConstants {
    public enum LPUserType { Student }
}
