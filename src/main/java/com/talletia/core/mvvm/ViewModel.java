/*
 * Ties a container and a view layer to one lifecycle. Subclasses register observable callbacks
 * through the two add methods, and each is stored as an ObservableBinding in mBindings. onDetach
 * unbinds them all and empties the list, so after unbind() no registered callback stays attached.
 */
package com.talletia.core.mvvm;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.talletia.core.mvvm.observable.binding.ObservableBinding;
import com.talletia.core.mvvm.observable.binding.ObservableBindingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every view model: bind() attaches the model, then its view layer; unbind() detaches the
 * view layer, then the model, and releases every observable binding made through it.
 */
public abstract class ViewModel<Container> implements IBindViewModel {
    private final Container mContainer;
    private final ViewLayer mViewLayer;
    private final List<ObservableBinding> mBindings = new ArrayList<>();

    public ViewModel(Container container, ViewLayer viewLayer) {
        mContainer = container;
        mViewLayer = viewLayer;
    }

    public Container getContainer() {
        return mContainer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind() {
        // onAttach runs first, so whatever it sets up already exists when the view layer attaches
        // to this model.
        onAttach();
        mViewLayer.attach(this);
    }

    @Override
    public void unbind() {
        mViewLayer.detach();
        onDetach();
    }

    protected abstract void onAttach();

    /**
     * Subclasses that override this must call super, or their registered callbacks remain on the
     * observables.
     */
    protected void onDetach() {
        for (ObservableBinding binding : mBindings) {
            binding.unbind();
        }
        mBindings.clear();
    }

    protected void addObservableBinding(Observable observable, Observable.OnPropertyChangedCallback callback) {
        mBindings.add(ObservableBindingUtil.bind(observable, callback));
    }

    protected void addObservableListBinding(ObservableList list, ObservableList.OnListChangedCallback callback) {
        mBindings.add(ObservableBindingUtil.bind(list, callback));
    }
}
