package app.branorio.footzone.ui.game.event

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Event
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.ui.base.BaseFragment
import app.branorio.footzone.ui.base.BaseVMFragment

/**
 * Shows the match events of the fixture held in DataHelper.selectedFixture, loading them through
 * EventViewModel and listing them in a RecyclerView.
 */
class EventFragment : BaseVMFragment<EventViewModel>() {

    /**
     * Set in initView; if eventsLiveData delivers a non-empty list before that, reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var eventAdapter: EventAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_event
    }

    override fun initData() {
    }

    override fun onViewCreated() {

    }

    override fun onCreateView() {
    }

    override fun onLoadData() {
        val fixtureID = DataHelper.selectedFixture?.fixture?.id
        val matchStatus = DataHelper.selectedFixture?.fixture?.status?.short
        // The literal comes first, so a null status simply fails the match; a match that has not
        // started sends no request, and its retry runs the same check again.
        if ("NS" == matchStatus) {
            showLoading(false)
            showError("Match not started!", object : BaseFragment.OnRetry {
                override fun onRetry() {
                    onLoadData()
                }
            })
        } else if (fixtureID != null) {
            // The result comes back only through the observers set in startObserve.
            viewModel.getEvent(fixtureID)
        }
    }


    override fun startObserve() {
        //Exceptions
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            showError(it, object : BaseFragment.OnRetry {
                override fun onRetry() {
                    onLoadData()
                }
            })
        })

        viewModel.eventsLiveData.observe(viewLifecycleOwner,
            Observer<ArrayList<Event>?> {
                // This is set even for an empty or null list, since any answer counts as a
                // finished load.
                isLoaded = true

                // A null or empty list leaves the adapter untouched, so rows from an earlier load
                // stay behind the no-result message.
                if (it.isNullOrEmpty()) {
                    val message = getString(R.string.no_result_msg)
                    showError(message, object : BaseFragment.OnRetry {
                        override fun onRetry() {
                            onLoadData()
                        }
                    })
                } else {
                    eventAdapter.updateData(it)
                }
            })

        //Loading spinner
        viewModel.loadingState.observe(viewLifecycleOwner,
            Observer<LoadingState> { status ->
                showLoading(status.isLoading())
            })
    }


    override fun initView() {
        // The adapter starts with an empty list, and a detached fragment with no context makes the
        // !! throw.
        eventAdapter = context?.let { EventAdapter(it, ArrayList()) }!!
        // This needs the fragment's view to exist already, so initView must run after the view is
        // created.
        val eventRecyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view_events)
        eventRecyclerView.adapter = eventAdapter
        val layoutManager = LinearLayoutManager(eventRecyclerView.context)
        eventRecyclerView.layoutManager = layoutManager
    }
}
