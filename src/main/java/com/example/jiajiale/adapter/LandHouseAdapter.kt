/*
 * Shows each LandHouseBean trust as a row with its house info and trust term, and nests a
 * LandHousenerAdapter list of that trust's houses inside the row. Every bind builds a fresh inner
 * adapter and a non-scrolling layout manager, so the inner list always matches the trust bound
 * now. Inner clicks carry only the house index; the outer adapter adds the trust position and
 * forwards them under its own names. A tap on the contract area reports only the trust position.
 */
package com.example.jiajiale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.jiajiale.R
import com.example.jiajiale.bean.LandHouseBean

/**
 * 房东的委托列表: one row per trust with its contract entry, and its houses listed inside it by
 * LandHousenerAdapter. Clicks on a house report the trust's position and the house's position.
 */
class LandHouseAdapter(val context: Context, var list: MutableList<LandHouseBean>) :
    RecyclerView.Adapter<LandHouseAdapter.MyViewHolder>() {

    /**
     * This stays null until setOnItemClickListener is called. Each click reads it through ?., so
     * clicks before then do nothing and a late set still reaches rows already bound.
     */
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.landhouse_adapter_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val trust = list[position]
        holder.infoView.text = trust.house_info_all
        // Kotlin templates print a null begin or end value as "null".
        holder.timeView.text = "委托期限：${trust.trust_begin} 至 ${trust.trust_end}"
        holder.leaseLayout.setOnClickListener {
            // The position is captured at bind, so it stays that index until the row is rebound.
            listener?.onLeaseClick(position)
        }
        // The inner list must not scroll on its own inside the outer list.
        holder.houseRv.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A null house_list becomes a new empty list that is never stored back on the bean.
        val houseAdapter = LandHousenerAdapter(context, trust.house_list ?: mutableListOf())
        houseAdapter.setOnItemClickListener(object : LandHousenerAdapter.OnItemClickListener {
            override fun onHouseClick(smallPos: Int) {
                // Tapping the third house of the second trust calls onHouseClick(1, 2).
                listener?.onHouseClick(position, smallPos)
            }

            override fun onLeaseClick(smallPos: Int) {
                // The inner lease tap is forwarded as onHouseStatusClick.
                listener?.onHouseStatusClick(position, smallPos)
            }

            override fun onBillClick(smallPos: Int) {
                listener?.onBillClick(position, smallPos)
            }

            override fun onMessClick(smallPos: Int) {
                // The inner mess tap is forwarded as onRecordClick.
                listener?.onRecordClick(position, smallPos)
            }
        })
        holder.houseRv.adapter = houseAdapter
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    /**
     * In this interface, bigPos is the trust index in list and smallPos is the house index inside
     * that trust's house_list.
     */
    interface OnItemClickListener {
        fun onLeaseClick(position: Int)
        fun onHouseClick(bigPos: Int, smallPos: Int)
        fun onRecordClick(bigPos: Int, smallPos: Int)
        fun onHouseStatusClick(bigPos: Int, smallPos: Int)
        fun onBillClick(bigPos: Int, smallPos: Int)
    }

    class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var infoView: TextView = itemview.findViewById(R.id.landhouse_info)
        var timeView: TextView = itemview.findViewById(R.id.landhouse_time)
        var leaseLayout: LinearLayout = itemview.findViewById(R.id.landhouse_lease)
        var houseRv: RecyclerView = itemview.findViewById(R.id.landhouse_rooms)
    }
}
