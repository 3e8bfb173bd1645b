/*
 * Adapts the platform click callback to a shared Listener. Each instance keeps a fixed sourceId
 * and passes it on every click along with the clicked view, so one Listener can tell many views
 * apart.
 */
package no.gartelio.phonerobedriftsnett.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        this.mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick( int sourceId , android.view.View view );
    }

}
