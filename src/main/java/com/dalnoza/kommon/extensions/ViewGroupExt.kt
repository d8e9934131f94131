/*
 * Extensions for ViewGroup and RecyclerView: creating and attaching a child in one step, inflating
 * a layout against the group, walking children in either order, and resetting item animation and
 * decorations.
 */
package com.dalnoza.kommon.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 填满父容器的尺寸标识
 */
const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT

/**
 * 适应内容的尺寸标识
 */
const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * 根据条件，在通过父组件的Context，创建策定组件对象的同时，调用可以对其所有属性赋值的函数，并添加到当前容器中
 *
 * @receiver ViewGroup
 * @param init Function1<V, Unit>
 * @return V
 */
inline fun <reified V : View> ViewGroup.v(init: V.() -> Unit): V {
    // init runs before addView, so any layoutParams it sets are used when attaching. A public
    // constructor taking only a Context is required, or getConstructor throws.
    return V::class.java.getConstructor(Context::class.java).newInstance(context)
        .also(init)
        .also(this::addView)
}

/**
 * Generates a Java overload that omits attachToRoot, defaulting it to false.
 */
@JvmOverloads
fun <V : View> ViewGroup.inflate(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false
): V =
    context.inflate(layoutId, this, attachToRoot)


/**
 * 遍历子组件，reverse为true时倒序遍历
 */
fun ViewGroup.forEachChild(reverse: Boolean = false, action: View.() -> Unit) {
    val size = childCount
    // The child count is read once before the loop. Counting down means that removing the current
    // child in action leaves the indices still to visit unchanged.
    if (reverse) {
        (0 until size).reversed()
    } else {
        (0 until size)
    }.forEach {
        val view = getChildAt(it)
        action(view)
    }
}

fun RecyclerView.closeItemAnimator() {
    // Nothing happens when no animator is set. Zero durations make add, change, remove and move
    // animations finish at once, and a SimpleItemAnimator also stops running change animations.
    itemAnimator?.let {
        it.addDuration = 0
        it.changeDuration = 0
        it.removeDuration = 0
        it.moveDuration = 0
        (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}

fun RecyclerView.setItemDecoration(decor: RecyclerView.ItemDecoration) {
    itemDecorationCount.let {
        // Removal runs from the last index down to zero, so each remaining index stays valid as
        // later ones go. Afterward decor is the only decoration.
        if (it > 0) {
            (it - 1 downTo 0).forEach {
                getItemDecorationAt(it).also(::removeItemDecoration)
            }
        }
    }
    addItemDecoration(decor)
}
