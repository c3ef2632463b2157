/*
 * Shows a list of LookLogBean records as rows with a time, a notice text, a nested list of that
 * record's meta_obj entries, an optional first-file thumbnail and an optional manager section.
 * Each bind creates a fresh LooknerAdapter for the row's meta_obj. Taps on the thumbnail or
 * manager text are passed to the listener given to setOnClick, identified by row position.
 */
package com.example.jiajiale.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.jiajiale.R
import com.example.jiajiale.bean.LookLogBean

class LookLogAdapter(val context: Context, var list: List<LookLogBean>) :
    RecyclerView.Adapter<LookLogAdapter.MyViewHolder>() {
    /**
     * Stays null until setOnClick is called; both click handlers use a safe call, so taps are
     * ignored while it is unset.
     */
    var getonclick :ItemClickListener ?= null
    fun setOnClick(getonclick: ItemClickListener){
        this.getonclick = getonclick
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookLogAdapter.MyViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.landlook_adapter_layout, parent, false)
        return MyViewHolder(view)
    }
    /**
     * Only holds the adapter of the most recently bound row, since every bind overwrites it.
     */
    var adapterner : LooknerAdapter ?= null
    override fun onBindViewHolder(holder: LookLogAdapter.MyViewHolder, position: Int) {
        // Date and time parts are joined with two spaces, e.g. "d" and "s" become "d  s".
        holder.creattime.text = list[position].create_time_d + "  " + list[position].create_time_s
        holder.creattype.text = list[position].follow_notic
        // The nested list must not scroll on its own inside the outer list
        holder.messrv.layoutManager = object : LinearLayoutManager(context){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapterner = LooknerAdapter(context,list[position].meta_obj)
        holder.messrv.adapter = adapterner
        // Only the first file's icon is loaded; a null or empty files_list hides the whole image
        // layout.
        if (list[position].files_list != null && list[position].files_list.size > 0){
            holder.imglayout.visibility = View.VISIBLE
            Glide.with(context).load(list[position].files_list[0].file_ico).placeholder(R.drawable.loading_img).into(holder.landimg)
        }else{
            holder.imglayout.visibility = View.GONE
        }

        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // row's state.
        if (list[position].manager_phone != null && !TextUtils.isEmpty(list[position].manager_phone)){
            holder.managerlayout.visibility = View.VISIBLE
        }else{
            holder.managerlayout.visibility = View.GONE
        }
        // The position is captured at bind time; rebinding replaces this listener, so a reused
        // holder reports its new row.
        holder.landimg.setOnClickListener {
            getonclick?.onImageClick(position)
        }
        holder.managertv.setOnClickListener {
            getonclick?.onManagerClick(position)
        }
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var creattime : TextView
        var creattype : TextView
        var messrv : RecyclerView
        var imglayout : RelativeLayout
        var landimg : ImageView
        var managerlayout : RelativeLayout
        var managertv : TextView
        init {
            creattime = itemView.findViewById(R.id.landlook_creattime)
            creattype = itemView.findViewById(R.id.landlook_creattype)
            messrv = itemView.findViewById(R.id.landlook_rv)
            imglayout = itemView.findViewById(R.id.landlook_imglayout)
            landimg = itemView.findViewById(R.id.landlook_img)
            managerlayout = itemView.findViewById(R.id.landlook_managerlayout)
            managertv = itemView.findViewById(R.id.landlook_manager)
        }
    }

    /**
     * Positions are indexes into the adapter's list.
     */
    interface ItemClickListener{
        fun onImageClick(position: Int)
        fun onManagerClick(position: Int)
    }
}
