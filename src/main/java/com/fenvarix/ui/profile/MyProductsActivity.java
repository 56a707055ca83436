/*
 * Shows the current user's products in a two-column grid, rebuilt from UserManager on every
 * onResume so that changes made in child screens appear on return. Tapping a product opens
 * ViewProductActivity with deletion enabled (request 300); the add action opens AddProductActivity
 * with the first of the user's missing products (request 200). The add item is shown only while
 * fewer than four products are listed. onActivityResult only shows a success message, because
 * Android delivers the result before onResume and onResume then refreshes the grid.
 */
package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.CommonRecyclerView;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.List;

public class MyProductsActivity extends BaseActivity {

    /**
     * Stays null until the menu is created; handleAddVisibility checks for null because onResume
     * can run before onCreateOptionsMenu.
     */
    MenuItem itemAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_products);
        setTitle(R.string.products);
        showBackArrow();
        mProducts = (CommonRecyclerView) findViewById(R.id.recycler_view_products);
        mProducts.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product product) {
                // The flag travels inside the parcelled product, and ViewProductActivity reads it
                // to show its delete action.
                product.enableDelete = true;
                Intent intent = new Intent(MyProductsActivity.this, ViewProductActivity.class);
                intent.putExtra(Product.class.getSimpleName(), product);
                startActivityForResult(intent, 300, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserManager.getCurrentUser();
        mProducts.setGridAdapter(new ProductsAdapter(), user.products, 2);
        handleAddVisibility();
    }

    private void handleAddVisibility() {
        if (itemAdd != null) {
            // Three products leave the add item visible, and four hide it.
            itemAdd.setVisible(mProducts.getItems().size() < 4);
        }
    }

    CommonRecyclerView mProducts;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon_add, menu);
        itemAdd = menu.findItem(R.id.action_add);
        handleAddVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            Utils.log(this, "Action Add Clicked.");
            User user = UserManager.getCurrentUser();
            List<Product> products = user.missingProducts();
            Product product = products.get(0);
            Intent intent = new Intent(this, AddProductActivity.class);
            intent.putExtra(Product.class.getSimpleName(), product);
            startActivityForResult(intent, 200, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.log(this, "requestCode : " + requestCode);
        Utils.log(this, "resultCode : " + resultCode);
        Utils.log(this, "data : " + data);
        if (data != null) {
            Utils.log(this, "data.toString() : " + data.toString());
        }

        // Request 200 is the add screen and 300 the product view, matching the codes used when
        // starting them.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            showSnackBar(R.string.your_profile_has_been_updated_successfully);
        }
        if (requestCode == 300 && resultCode == RESULT_OK) {
            showSnackBar(R.string.product_has_been_deleted_successfully);
        }
    }
}
