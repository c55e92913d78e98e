/*
 * Stand-in for ultra-ptr's PtrUIHandler (the served 1.0.11 lacks the load-more API the app
 * uses, so the whole in.srain.cube.views.ptr API it calls is written here): a view that follows
 * the pull. Every handler hears both ends; frame.isPullFromBottom() tells whether the current
 * pull or load is the footer's (load more) or the header's (refresh).
 */
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    /** The content is back at rest. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** The pull moved; overThreshold tells whether letting go now starts the load. */
    void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold);

    /** The refresh or the load of more rows has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** refreshComplete was called. */
    void onUIRefreshComplete(PtrFrameLayout frame);
}
