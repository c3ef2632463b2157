/*
 * Shows a landlord's houses as RecyclerView rows, each with a status label, a price, a code and a
 * Glide-loaded cover image. The adapter holds one optional listener. Each row's four tappable
 * areas report the row position to that listener.
 */
package com.example.jiajiale.adapter

import com.bumptech.glide.Glide
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.jiajiale.R
import com.example.jiajiale.bean.LandHouseBean
import com.example.jiajiale.view.RoundImageView

/**
 * 房东的房源列表
 */
class LandHousenerAdapter(val context: Context, var list : MutableList<LandHouseBean.HouseListBean>):
    RecyclerView.Adapter<LandHousenerAdapter.MyViewHolder>(){
    /**
     * Stays null until setOnItemClickListener is called, so taps before then do nothing because of
     * the safe calls.
     */
    private var listener :OnItemClickListener? = null

    override fun getItemCount(): Int {
        // Reads the current list on each call, so after changing or replacing list the caller must
        // notify the adapter to keep rows in step.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val landView = LayoutInflater.from(context).inflate(R.layout.landner_adapter_layout,parent,false)
        return MyViewHolder(landView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var type = list[position].status
        // Status 2 shows 已出租 and 0 shows 未完善; any other value clears the text so a recycled row
        // drops its old label.
        when(type){
            1 -> holder.typeView.text = "未出租"
            2 -> holder.typeView.text = "已出租"
            0 -> holder.typeView.text = "未完善"
            -1 -> holder.typeView.text = "已删除"
            else -> holder.typeView.text = ""
        }
        holder.priceView.text = "¥"+list[position].price
        holder.codeView.text = list[position].code_num
        // The placeholder drawable shows until the cover loads.
        Glide.with(context).load(list[position].house_cover).placeholder(R.drawable.image_loader).into(holder.imageView)

        // The position is captured at bind time, so after an insert or removal without a rebind a
        // tap reports the old index.
        holder.houseLayout.setOnClickListener {
            listener?.onHouseClick(position)
        }
        holder.leaseLayout.setOnClickListener {
            listener?.onLeaseClick(position)
        }
        holder.billLayout.setOnClickListener {
            listener?.onBillClick(position)
        }
        holder.messLayout.setOnClickListener {
            listener?.onMessClick(position)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.listener = onItemClickListener
    }

    /**
     * Each callback gets the position of the tapped row; callers use it to look up the entry in
     * list.
     */
    public interface OnItemClickListener{
        fun onHouseClick(position: Int)
        fun onLeaseClick(position: Int)
        fun onBillClick(position: Int)
        fun onMessClick(position: Int)
    }

    /**
     * All child views are found once here, so binding only sets their values.
     */
    public class MyViewHolder(itemview : View): RecyclerView.ViewHolder(itemview){
        var typeView: TextView = itemview.findViewById(R.id.landner_type)
        var priceView: TextView = itemview.findViewById(R.id.landner_price)
        var codeView: TextView = itemview.findViewById(R.id.landner_code)
        var imageView: RoundImageView = itemview.findViewById(R.id.landner_img)
        var houseLayout: LinearLayout = itemview.findViewById(R.id.landner_house)
        var leaseLayout: LinearLayout = itemview.findViewById(R.id.landner_lease)
        var billLayout: LinearLayout = itemview.findViewById(R.id.landner_bill)
        var messLayout: LinearLayout = itemview.findViewById(R.id.landner_mess)
    }
}
