/*
 * Adapts a SearchItem.SearchItemsList to an ExpandableListView. Each SearchItem is a group with a
 * title header, and its datas entries are its children. Group views expand themselves as they are
 * drawn, so every group appears open. Children show a name, an optional description stripped of
 * HTML, and an oval badge. The badge uses one colour taken once from AppContentSettings at
 * construction. Rows are reused through holder objects stored in each view's tag.
 */
package com.lannoren.appmakerstorenative.gadgets.search

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.data.entity.SearchItem
import com.lannoren.appmakerstorenative.utils.AppContentSettings

import org.jsoup.Jsoup

class SearchAdapter : BaseExpandableListAdapter() {

    /**
     * Chosen once in initSettings: the secondary background colour for a light theme, otherwise
     * the main background colour. It colours the group headers and the child badge.
     */
    private var mColor: Int = 0
    /**
     * A single drawable instance, set as the background of every child's circle view.
     */
    private var mDrawable: ShapeDrawable? = null
    private var data: SearchItem.SearchItemsList? = SearchItem.SearchItemsList()

    init {
        initSettings()
    }

    fun getData(): SearchItem.SearchItemsList? = data

    /**
     * A null list is ignored, so the rows already shown stay on screen.
     */
    fun setData(searchItemsList: SearchItem.SearchItemsList?) {
        if (searchItemsList != null) {
            data = searchItemsList
            notifyDataSetChanged()
        }
    }

    private fun initSettings() {
        val appContentSettings = AppContentSettings.getInstance()
        mColor = if (appContentSettings.isLight) appContentSettings.secondaryBackgroundColor else appContentSettings.backgroundColor
        mDrawable = ShapeDrawable(OvalShape()).apply {
            paint.color = mColor
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
        }
    }

    /**
     * Counts fall back to 0 while data is null. In practice data starts as an empty list, and
     * setData never assigns null.
     */
    override fun getGroupCount(): Int = data?.size ?: 0

    override fun getChildrenCount(groupPosition: Int): Int = data?.get(groupPosition)?.datas?.size ?: 0

    override fun getGroup(groupPosition: Int): SearchItem? = data?.get(groupPosition)

    override fun getChild(groupPosition: Int, childPosition: Int): SearchItem.DataItem? = data?.get(groupPosition)?.datas?.get(childPosition)

    /**
     * Ids come from addWidgetId and id, or 0 when these are missing. Since hasStableIds returns
     * false, the list does not rely on these ids being unique.
     */
    override fun getGroupId(groupPosition: Int): Long = getGroup(groupPosition)?.addWidgetId?.toLong() ?: 0L

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = getChild(groupPosition, childPosition)?.id?.toLong() ?: 0L

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        val view: View?

        val viewHolder: GroupViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_search_item_group, parent, false)
            viewHolder = GroupViewHolder(view)
            view?.tag = viewHolder
        } else {
            view = convertView
            // A recycled view already carries the holder built when it was inflated, so its child
            // views are not looked up again.
            viewHolder = view.tag as GroupViewHolder
        }

        val data = getGroup(groupPosition)
        if (data != null) {
            viewHolder.tvTitle.text = data.title
            viewHolder.tvTitle.setBackgroundColor(mColor)
        }

        // Any collapsed group is expanded as soon as it is drawn. Together with the fragment's
        // group click listener, which consumes every click, this means groups never stay
        // collapsed.
        if (!isExpanded) {
            (parent as ExpandableListView).expandGroup(groupPosition)
        }

        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val holder: ChildViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_search_item_child, parent, false)
            holder = ChildViewHolder(view)
            view?.setTag(holder)
        } else {
            view = convertView
            holder = view.getTag() as ChildViewHolder
        }

        val dataItem = getChild(groupPosition, childPosition)

        if (dataItem != null) {
            holder.tvTitle.text = dataItem.name
            val text = dataItem.text
            // Empty or null text hides the description, so a recycled row does not keep showing an
            // earlier item's description.
            if (TextUtils.isEmpty(text)) {
                holder.tvDescription.visibility = View.GONE
            } else {
                // Jsoup drops HTML tags and entities and keeps only the visible text. For example,
                // "<b>Hi</b> &amp; bye" becomes "Hi & bye".
                holder.tvDescription.text = Jsoup.parse(text).text()
                holder.tvDescription.visibility = View.VISIBLE
            }
            holder.ivCircle.background = mDrawable
        }

        return view
    }

    /**
     * Children must be selectable for the fragment's child click listener to receive taps.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    class ChildViewHolder(view: View) {
        val tvTitle: TextView = view.findViewById(R.id.text_view_title)

        val tvDescription: TextView = view.findViewById(R.id.text_view_description)

        val ivCircle: ImageView = view.findViewById(R.id.view_circle)

    }

    class GroupViewHolder(view: View) {
        val tvTitle: TextView = view.findViewById(R.id.text_view_title)
    }

}
