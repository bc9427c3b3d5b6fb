// Stand-in for SmartRefreshLayout 1.x (SpinnerStyle: how a header or footer moves while pulled).
// The stand-in layout shows headers and footers in place; the style is kept for callers.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
