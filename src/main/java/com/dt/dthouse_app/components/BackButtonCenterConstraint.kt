package com.dt.dthouse_app.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 描述：ConstraintLayout 约束：将元素锚定到父容器正中心。
 */
internal val BackButtonCenterConstraint: ConstrainScope.() -> Unit = {
    centerTo(parent)
}
