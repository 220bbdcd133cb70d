/*
 * Supplies the drawer menu rows from two arrays read by the same index, seven labels and seven
 * icons, with an empty label at position 5 acting as a spacer. Each bind sets the text and icon,
 * then sets the icon and arrow visibility for that position.
 */
package com.zendeza.visits.view.home

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendeza.visits.R

class HomeMenuAdapter : RecyclerView.Adapter<HomeMenuAdapter.ViewHolder>() {

    /**
     * HomeActivity's click handler switches on this row order, and bind's position checks rely on
     * it too, so inserting or moving a row means updating both.
     */
    private val items: Array<String> = arrayOf("Home", "Edit Service Time", "On Hold", "Online", "Attended", "", "Logout")
    /**
     * Must stay as long as items, since onBindViewHolder reads both arrays at the same position
     * while getItemCount counts only items.
     */
    private val icons: Array<Int> = arrayOf(R.drawable.ic_home, R.drawable.edit, R.drawable.pause, R.drawable.worlwide, R.drawable.success, R.drawable.success, R.drawable.success)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_menu, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], icons[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String, icon: Int) {
            itemView.findViewById<ImageView>(R.id.imageViewMenu).setImageResource(icon)
            itemView.findViewById<TextView>(R.id.textViewMenu).text = item
            // The spacer row hides both the icon and the arrow, and Logout hides only the icon.
            // Each row sets the arrow's visibility because recycled views may carry the hidden
            // state.
            if (adapterPosition == 5 || adapterPosition == 6) {
                itemView.findViewById<ImageView>(R.id.imageViewMenu).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.imageViewArrow).visibility =
                    if (adapterPosition == 5) View.INVISIBLE else View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.imageViewMenu).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imageViewArrow).visibility = View.VISIBLE
            }

        }
    }

}
