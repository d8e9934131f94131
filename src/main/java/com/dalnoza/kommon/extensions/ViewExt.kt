/*
 * Extension helpers for creating views by reflection, reading or writing one side of margin or
 * padding, recoloring backgrounds, and finding children by id. The two cached find helpers share
 * one SparseArray of found views, kept in the view's plain tag. The offset helper is stored under
 * its own keyed tag, so it never overwrites that cache. The layout hook removes itself after its
 * first call.
 */
package com.dalnoza.kommon.extensions

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dalnoza.kommon.R
import com.dalnoza.kommon.util.ViewOffsetHelper

/**
 * 根据条件，在通过传入的Context，创建策定组件对象的同时，调用可以对其所有属性赋值的函数
 *
 * @param context Context
 * @param init Function1<V, Unit>
 * @return V
 */
inline fun <reified V : View> v(context: Context, init: V.() -> Unit): V =
    V::class.java.getConstructor(Context::class.java)
        .newInstance(context)
        .also(init)

/**
 * 使用当前组件的Context，根据条件进行创建并且赋值
 *
 * @receiver View
 * @param init Function1<V, Unit>
 * @return V
 */
inline fun <reified V : View> View.v(init: V.() -> Unit): V =
    V::class.java.getConstructor(Context::class.java)
        .newInstance(context)
        .also(init)

/**
 * 设置/获取视图的左外边距
 *
 */
var View.marginLeft: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = value
    }

/**
 * 设置/获取视图的上外边距
 *
 */
var View.marginTop: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = value
    }

/**
 * 设置/获取视图的右外边距
 *
 */
var View.marginRight: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = value
    }

/**
 * 设置/获取视图的下外边距
 *
 */
var View.marginBottom: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = value
    }

/**
 * 设置/获取视图的左内边距
 *
 */
var View.padLeft: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

/**
 * 设置/获取视图的上内边距
 *
 */
var View.padTop: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

/**
 * 设置获取视图的右内边距
 *
 */
var View.padRight: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

/**
 * 设置/获取视图的下内边距
 *
 */
var View.padBottom: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

/**
 * Goes through ViewCompat to set the background, while reading returns whatever background the
 * view holds now, which may be null.
 */
var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        ViewCompat.setBackground(this, value)
    }


/**
 * 为Drawable设置颜色
 *
 * @receiver View
 * @param color Int
 */
fun View.setBackgroundDrawableColor(@ColorInt color: Int) {
    // For the three known drawable types the existing drawable is recolored in place, so its shape
    // and corners are kept. Any other background, including null, is replaced by a plain color
    // through setBackgroundColor.
    when (val bg: Drawable? = background) {
        is ShapeDrawable -> bg.paint.color = color
        is GradientDrawable -> bg.setColor(color)
        is ColorDrawable -> bg.color = color
        else -> setBackgroundColor(color)
    }
}

/**
 * 获取Drawable
 *
 * @receiver View
 * @param resId Int
 * @return Drawable?
 */
fun View.drawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

/**
 * 根据组件的ID，调用View的findViewById
 *
 * @receiver View
 * @param id Int
 * @return T
 */
fun <T : View> View.find(@IdRes id: Int): T =
    findViewById<T>(id) as T

/**
 * 根据组件的ID，调用View的findViewById,如果组件不存在，则返回null
 *
 * @receiver View
 * @param id Int
 * @return T
 */
fun <T : View> View.findOrNull(@IdRes id: Int): T? = findViewById(id)

/**
 * 根据组件的ID，调用View的findViewById,于优化而言，会将结果存入组件tag中，后续对其进行查找时，直接从tag中获取
 *
 * @receiver View
 * @param id Int
 * @return T
 */
fun <T : View> View.findOften(@IdRes id: Int): T =
    (tag as? SparseArray<View> ?: SparseArray<View>().also(::setTag))
        .let {
            // A cached view is returned when present. Otherwise the tree is searched once and the
            // result is stored under the id, so later calls with the same id skip the search. If
            // the tag held anything other than a SparseArray, an empty one has already replaced
            // it.
            it[id] ?: find<View>(id).also { view -> it.put(id, view) }
        } as T

/**
 * 根据组件的ID查找组件，并将结果存入组件tag中，如果组件不存在，则返回null
 *
 * @receiver View
 * @param id Int
 * @return T
 */
fun <T : View> View.findOftenOrNull(@IdRes id: Int): T? =
    (tag as? SparseArray<View> ?: SparseArray<View>().also(::setTag))
        .let {
            // Only hits are stored, so an id that is missing now is searched again on every call
            // and can be cached once the view appears. This shares the same tag cache as
            // findOften.
            it[id] ?: findOrNull<View>(id)?.also { view ->
                it.put(id, view)
            }
        } as T?


/**
 * 组件的全局布局发生改变时，执行一次以下方法
 *
 * @receiver View
 * @param action Function1<View, Unit>
 */
fun View.onGlobalLayout(action: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener before running the action makes it fire on the first global
            // layout only, even if the action itself causes another layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Inside the anonymous listener, this refers to the listener, so the label picks the
            // receiver view to pass to the action.
            action(this@onGlobalLayout)
        }
    })
}


/**
 * 获取与视图绑定的ViewOffsetHelper，不存在时创建并存入tag中
 */
val View.viewOffsetHelper: ViewOffsetHelper
    get() = (getTag(R.id.view_offset_helper) as? ViewOffsetHelper)
        ?: ViewOffsetHelper(this).also {
            // The helper is kept under its own resource id key, next to the plain tag cache, so
            // every later read returns this same instance.
            setTag(R.id.view_offset_helper, it)
        }
