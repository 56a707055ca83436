/*
 * Binds a product cell: the item view is an AddProductView, and bind loads the product's image url
 * into its icon.
 */
package com.fenvarix.ui.profile;

import android.view.View;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.profile.Product;
import com.cybetor.network.ImageUtils;
import com.fenvarix.ui.customviews.AddProductView;

public class ProductHolder extends BaseRecycledHolder<Product> {
    AddProductView mAPV;
    public ProductHolder(View itemView) {
        super(itemView);
        mAPV = (AddProductView) itemView;
    }

    @Override
    public void bind(Product product) {
        ImageUtils.load(itemView.getContext(), product.url, mAPV.mIcon);
    }
}
