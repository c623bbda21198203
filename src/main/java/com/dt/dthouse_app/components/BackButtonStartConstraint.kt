package com.dt.dthouse_app.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 描述：ConstraintLayout 约束：将返回按钮锚定到父容器的 start。
 */
internal val BackButtonStartConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
}
