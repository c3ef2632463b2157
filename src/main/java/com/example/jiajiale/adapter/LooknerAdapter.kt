/*
 * Lists the key and value pairs of one look-log record, one row each, with a full-width colon
 * after each key.
 */
package com.example.jiajiale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.jiajiale.R
import com.example.jiajiale.bean.LookLogBean

/**
 * The meta entries of one look-log row, one "key: value" line each; a null list shows no lines.
 */
class LooknerAdapter(val context: Context, var list: List<LookLogBean.MetaObjBean>?) :
    RecyclerView.Adapter<LooknerAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder, whose !! would throw on null, is never
        // reached for it.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.lookner_adapter_layout, parent, false)
        return MyViewHolder(view)
    }

    /**
     * list is a var; after replacing it, the caller must notify the adapter before the rows
     * change.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.keyView.text = list!![position].k + "："
        holder.valueView.text = list!![position].v
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var keyView: TextView = itemView.findViewById(R.id.lookner_key)
        var valueView: TextView = itemView.findViewById(R.id.lookner_value)
    }
}
