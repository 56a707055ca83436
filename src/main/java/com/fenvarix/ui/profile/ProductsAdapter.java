/*
 * Creates each grid cell as a new AddProductView wrapped in a ProductHolder, which then loads the
 * product's image.
 */
package com.fenvarix.ui.profile;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.profile.Product;
import com.fenvarix.ui.customviews.AddProductView;

public class ProductsAdapter extends BaseRecycledAdapter<Product, ProductHolder> {

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddProductView mAPV = new AddProductView(parent.getContext());
        return new ProductHolder(mAPV);
    }
}
