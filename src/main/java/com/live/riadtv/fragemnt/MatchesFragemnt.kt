/*
 * Shows a live list of the current day's matches from Firestore, with today's date and weekday as
 * a header. onCreateView inflates the layout and calls initData. initData fills the header, sets
 * up the RecyclerView and builds a MatchesAdapter over the collection that getDate() names. The
 * adapter is a lateinit field, so onStart and onStop, which start and stop its listening, depend
 * on onCreateView having run first.
 */
package com.live.riadtv.fragemnt

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.live.riadtv.R
import com.live.riadtv.adapter.MatchesAdapter
import com.live.riadtv.models.MatchModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MatchesFragemnt : Fragment() {

    /**
     * Assigned in initData during onCreateView, which the fragment lifecycle runs before onStart
     * and onStop read it.
     */
    private lateinit var mAdapter: MatchesAdapter
    private lateinit var mDatabase: FirebaseFirestore
    private lateinit var mRecycler: RecyclerView;
    /**
     * Points at allMatches/all/<yyyy-MM-dd of today>, so each calendar day reads its own
     * collection.
     */
    private lateinit var mRefer: CollectionReference;

    private fun initData(root: View) {
        val week: TextView = root.findViewById(R.id.week)
        val date: TextView = root.findViewById(R.id.date)

        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-dd")
        val today = Calendar.getInstance()
        val currentDate = dateFormat.format(today.time)
        date.text = currentDate

        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK returns one of the seven Calendar weekday constants, and each is mapped to
        // an Arabic day name, so no else branch is reached.
        when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> week.text = "الأحد"
            Calendar.MONDAY -> week.text = "الاثنين"
            Calendar.TUESDAY -> week.text = "الثلاثاء"
            Calendar.WEDNESDAY -> week.text = "الأربعاء"
            Calendar.THURSDAY -> week.text = "الخميس"
            Calendar.FRIDAY -> week.text = "الجمعة"
            Calendar.SATURDAY -> week.text = "السبت"

        }
        val progress: TextView = root.findViewById(R.id.progress)
        mRecycler = root.findViewById(R.id.recyclerView)
        mRecycler.setHasFixedSize(true)
        // context!! throws if the fragment has no context, but it is attached while onCreateView
        // runs.
        mRecycler.layoutManager = LinearLayoutManager(context!!.applicationContext, RecyclerView.VERTICAL, false)
        mRecycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation)
        mDatabase = FirebaseFirestore.getInstance();
        // matches of today, ordered by start time
        mRefer = mDatabase.collection("allMatches").document("all").collection(getDate());
        val options = FirestoreRecyclerOptions.Builder<MatchModel>()
            .setQuery(mRefer.orderBy("startTime"), MatchModel::class.java)
            .build()
        // The progress TextView is handed to MatchesAdapter together with the query options; what
        // the adapter does with it is decided there.
        mAdapter = MatchesAdapter(options, progress)

        mRecycler.adapter = mAdapter

    }

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.content_match, container, false)
        initData(root)
        return root
    }

    private fun getDate(): String {
        val calendar: Calendar = Calendar.getInstance()
        // Locale.ENGLISH keeps the digits ASCII, so the collection name is the same whatever the
        // device language.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // Adding zero days leaves the date unchanged, so the result is today's date.
        calendar.add(Calendar.DATE, 0)
        return sdf.format(calendar.time)
    }

    override fun onStart() {
        super.onStart()
        // Pairs with stopListening in onStop, so the Firestore query is watched only while the
        // fragment is started.
        mAdapter.startListening()
    }


    override fun onStop() {
        super.onStop()
        mAdapter.stopListening()

    }

}
