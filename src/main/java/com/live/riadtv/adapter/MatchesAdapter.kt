/*
 * Binds each Firestore MatchModel document into an item_match row that shows both teams' names and
 * logos, the local start time, a status label and a tap target that opens a player.
 * onCreateViewHolder inflates the row, and onBindViewHolder hides the shared progressLabel and
 * hands the model to MatchViewHolder.init. init turns the UTC HH:mm start and end times into
 * device-local HH:mm strings. It then starts a background thread that, once a second, posts a UI
 * update choosing a status label by comparing the current local time with those strings. Each
 * holder keeps one such thread, and init interrupts it before rebinding a recycled row.
 */
package com.live.riadtv.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.live.riadtv.R
import com.live.riadtv.models.MatchModel
import com.live.riadtv.player.PlayerActivity
import com.live.riadtv.player.PlayerWeb

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MatchesAdapter(
    options: FirestoreRecyclerOptions<MatchModel>,
    private val progressLabel: TextView
) : FirestoreRecyclerAdapter<MatchModel, MatchesAdapter.MatchViewHolder>(options) {

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int, model: MatchModel) {
        // Because the label is hidden on every bind, it disappears as soon as the first row is
        // bound. If the query returns no documents, nothing is bound and the label stays visible.
        progressLabel.visibility = View.GONE
        holder.init(model)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): MatchViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_match, group, false)
        return MatchViewHolder(view)
    }

    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val status: TextView = itemView.findViewById(R.id.status)
        private val team1Name: TextView = itemView.findViewById(R.id.team1)
        private val team2Name: TextView = itemView.findViewById(R.id.team2)
        private val matchTime: TextView = itemView.findViewById(R.id.time)
        private val team1Logo: ImageView = itemView.findViewById(R.id.logo_team1)
        private val team2Logo: ImageView = itemView.findViewById(R.id.logo_team2)
        /**
         * init and the ticker cast this context to Activity, so the RecyclerView must be hosted in
         * an Activity context.
         */
        val context: Context = itemView.context
        private val card: CardView = itemView.findViewById(R.id.CardMatches)
        // The status ticker of the match this row shows now; a rebind stops it.
        private var ticker: Thread? = null

        fun init(matchModel: MatchModel) {
            // Interrupting first keeps a recycled row from having two tickers writing to the same
            // status view. The old thread leaves its loop at its next sleep or loop check.
            ticker?.interrupt()
            team2Name.text = matchModel.name2
            team1Name.text = matchModel.name1

            // A failure to start either image load is only logged, so the names, time and click
            // handling are still set.
            try {
                Glide.with(itemView).load(matchModel.logo1).into(team1Logo)
                Glide.with(itemView).load(matchModel.logo2).into(team2Logo)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val startTime = matchModel.startTime
                val todayDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                // The stored start time is read as HH:mm. Today's device date is appended to it,
                // forming the "HH:mm yyyy-MM-dd" string that the UTC parser below expects.
                val startTimeDate = "$startTime $todayDate"

                // Parse start time as UTC
                val sdf = SimpleDateFormat("HH:mm yyyy-MM-dd", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // A null or malformed start time makes this throw. The outer catch then skips both
                // the ticker and the time text, so a recycled row keeps its previous status and
                // time.
                val date = sdf.parse(startTimeDate)!!

                // Convert UTC to Local Device Time
                sdf.timeZone = TimeZone.getDefault()
                val convertedStartTime = sdf.format(date)
                val formatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                formatter.timeZone = TimeZone.getDefault()
                // convertedStartTime still has the date after the time. parse(String) with an
                // HH:mm pattern reads only the leading time and ignores the rest, which leaves the
                // local clock time. For example, 19:00 UTC on a UTC+2 device gives "21:00".
                val date2 = formatter.parse(convertedStartTime)!!
                val localStart = formatter.format(date2)
                val startClock = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val startDate = startClock.parse(localStart)!!
                val soonCalendar = Calendar.getInstance()
                soonCalendar.time = startDate
                // soonStart is 30 minutes before localStart, so a start of "21:00" gives "20:30".
                // Only the clock time is kept, so a start of 00:10 wraps to "23:40".
                soonCalendar.add(Calendar.MINUTE, -30)
                val soonStart = startClock.format(soonCalendar.time)

                val endTime = matchModel.endTime
                val todayDate2 = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                val endTimeDate = "$endTime $todayDate2"

                // Parse end time as UTC
                val sdf2 = SimpleDateFormat("HH:mm yyyy-MM-dd", Locale.ENGLISH)
                sdf2.timeZone = TimeZone.getTimeZone("UTC")
                val date3 = sdf2.parse(endTimeDate)!!

                // Convert UTC to Local Device Time
                sdf2.timeZone = TimeZone.getDefault()
                val convertedEndTime = sdf2.format(date3)
                val formatter2 = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                formatter2.timeZone = TimeZone.getDefault()
                // This extracts the end time the same way as the start time. For example, 21:00
                // UTC on a UTC+2 device gives a localEnd of "23:00".
                val date4 = formatter2.parse(convertedEndTime)!!
                val localEnd = formatter2.format(date4)
                val endClock = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val endDate = endClock.parse(localEnd)!!
                val endCalendar = Calendar.getInstance()
                endCalendar.time = endDate
                // Adding zero minutes keeps soonEnd equal to the local end time.
                endCalendar.add(Calendar.MINUTE, 0)
                val soonEnd = endClock.format(endCalendar.time)

                val clock = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                // Refresh the status label every second
                val t = object : Thread() {
                    override fun run() {
                        try {
                            // Ticks once per second until the thread is interrupted. The
                            // InterruptedException that interrupts sleep ends the loop quietly.
                            // It also ends once the screen is destroyed.
                            while (!isInterrupted && !(context as Activity).isDestroyed) {
                                sleep(1000)

                                (context as Activity).runOnUiThread {
                                    // Every bound is a zero-padded 24-hour HH:mm string, so plain
                                    // string comparison orders them like clock times. The branches
                                    // are tried in order, and only the first one that matches
                                    // applies.
                                    val currentTime = clock.format(Calendar.getInstance().time)
                                    // In Progress Match
                                    // (until midnight for a match that ends after it)
                                    if (currentTime >= localStart &&
                                        (currentTime <= localEnd || localEnd < localStart)) {
                                        status.text = "جارية حالياً"
                                        status.setBackgroundColor(ContextCompat.getColor(context, R.color.green))
                                        val startAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
                                        startAnimation.duration = 500
                                        startAnimation.startOffset = 20
                                        startAnimation.repeatMode = Animation.REVERSE
                                        startAnimation.repeatCount = Animation.INFINITE
                                        status.startAnimation(startAnimation)

                                    }
                                    // Starting soon
                                    else if (currentTime >= soonStart &&
                                        currentTime <= soonEnd) {
                                        // soonEnd equals localEnd, and the in-progress branch is
                                        // checked first. So this label only shows from soonStart
                                        // until localStart. With a start of 21:00, it applies at
                                        // 20:45.
                                        status.text = "قريبا ستبدأ"
                                        status.setBackgroundColor(ContextCompat.getColor(context, R.color.blue))
                                        status.clearAnimation()

                                    }
                                    // Not started yet
                                    else if (currentTime >= "00:00" &&
                                        currentTime <= localStart) {
                                        // This covers the part of the day before localStart, for
                                        // example 08:00 with a start of 21:00.
                                        status.text = "لم تبدأ"
                                        status.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                                        status.clearAnimation()

                                    }
                                    // Match ended
                                    else if (currentTime >= localEnd &&
                                        currentTime <= "23:59") {
                                        // This covers the time from localEnd to the last minute of
                                        // the day, for example 23:30 with an end of 23:00.
                                        status.text = "نهاية المباراة"
                                        status.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                                        status.clearAnimation()

                                    }
                                }
                            }
                        } catch (e: InterruptedException) {
                        }
                    }
                }
                // The thread is stored before it starts, so the next init on this holder can
                // interrupt it.
                ticker = t
                t.start()
                // This is reached only when both time conversions succeed.
                matchTime.text = localStart
            } catch (e: Exception) {
                e.printStackTrace()
            }

            card.setOnClickListener {
                val intent: Intent
                // A userAgent of exactly "web" opens the URL in PlayerWeb under the "lnk" extra.
                // Every other value goes to PlayerActivity.
                if (matchModel.userAgent == "web") {
                    intent = Intent(context, PlayerWeb::class.java)
                        .putExtra("lnk", matchModel.url)
                } else{
                    // An empty userAgent is sent to the player as "app", and any other value is
                    // passed through unchanged.
                    val userAgent = when (matchModel.userAgent) {
                        "" -> "app"
                        else -> matchModel.userAgent
                    }
                    // The URL is sent both as the intent data and as the "link" extra.
                    intent = Intent(context, PlayerActivity::class.java)
                        .setAction("com.google.android.exoplayer.demo.action.VIEW")
                        .setData(Uri.parse(matchModel.url))
                        .putExtra("link", matchModel.url)
                        .putExtra("userAgent", userAgent)
                }
                context.startActivity(intent)
            }

        }
    }
}
