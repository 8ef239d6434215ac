/*
 * Abstract base for the app's fragments that ties view binding, presenter lifecycle and list
 * paging to the Android fragment lifecycle. onCreate runs the subclass's injectDependencies,
 * onCreateView inflates getLayoutId and binds the views, and onViewCreated caches Resources and
 * calls attachPresenter. onDestroyView reverses those steps, so the presenter is attached only
 * while the views are bound. The Paginate callbacks are answered from two protected flags, loading
 * and allLoaded, and subclasses share the toast and blocking progress-dialog helpers.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.paginate.Paginate;

public abstract class BaseFragment extends Fragment implements Paginate.Callbacks {

    protected Resources resources;


    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    protected Paginate paginate;
    protected boolean loading = false;
    protected boolean allLoaded = false;

    /**
     * Keeps this instance across activity recreation, so injected fields survive while the view is
     * destroyed and rebuilt.
     */
    public BaseFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both paging flags start false on each creation, so a new list reports neither a load in
        // progress nor the end of its data.
        loading = false;
        allLoaded = false;

        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder kept here is released in onDestroyView, and binding runs again for every
        // new view the retained fragment inflates.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resources = this.getResources();
        attachPresenter();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are unbound, so nothing it sends lands on
        // fields that unbind has already cleared.
        detachPresenter();
        resources = null;
        unbinder.unbind();
        if (paginate != null) paginate.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Presenter teardown happens only when the host activity is finishing; otherwise the
        // presenter is kept.
        if (getActivity().isFinishing()) destroyPresenter();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledEvent = false;
        switch (item.getItemId()) {
            // The action bar's home/up item closes the host activity and counts as handled.
            case android.R.id.home:
                getActivity().finish();
                handledEvent = true;
                break;
            default:
                handledEvent = super.onOptionsItemSelected(item);
                break;
        }
        return handledEvent;
    }


    protected final void showToast(final String message, final int duration) {
        Toast.makeText(getActivity(), message, duration).show();
    }

    protected final void showProgressDialog(String title, String message) {
        // Each call makes a new non-cancelable dialog and replaces the stored reference, so
        // dismissProgressDialog reaches only the latest one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    protected final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Call only after the RecyclerView has both an adapter and a layout manager, or this throws
     * IllegalStateException.
     */
    protected final void setupPagination(RecyclerView recyclerView) {
        // loading threshold: request more items two positions before the end
        paginate = Paginate.with(recyclerView, this).setLoadingTriggerThreshold(2).build();
    }

    @Override
    public void onLoadMore() {
        // The base version does no fetching and only clears the loading flag, so isLoading reports
        // false afterward.
        loading = false;
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return allLoaded;
    }

    /**
     * Layout resource that onCreateView inflates for every new view.
     */
    protected abstract int getLayoutId();
    protected abstract void attachPresenter();
    protected abstract void detachPresenter();
    protected abstract void destroyPresenter();
    protected abstract void injectDependencies();

    /**
     * Called by the host activity on a back press; returns true when this fragment handled it.
     */
    public abstract boolean onBackPressed();
}
