/*
 * Shows one product passed as a Parcelable extra under Product's simple class name: its image in a
 * zoomable view and its name as both title and label. The delete action appears only when the
 * product's enableDelete flag is set, which MyProductsActivity does before opening this screen.
 * Confirming the dialog sends a delete with the user's staffId and the product url. On a success
 * response the product leaves the cached user and its preferences are blanked, then RESULT_OK is
 * returned and the screen closes; on any other response it stays open.
 */
package com.fenvarix.ui.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.cache.TouchImageView;

public class ViewProductActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        mProductName = bindText(R.id.text_product_name);
        product = getIntent().getParcelableExtra(Product.class.getSimpleName());
        mApv = (TouchImageView) findViewById(R.id.apv_product);
        ImageUtils.load(this, product.url, mApv);
        // A null name becomes "" so that the title and label receive a string.
        if (product.name == null) {
            product.name = "";
        }
        setTitle(product.name);
        mProductName.setText(product.name);

        showBackArrow();

    }

    Product product;
    TextView mProductName;
    TouchImageView mApv;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon_delete, menu);
        menu.findItem(R.id.action_delete).setVisible(product.enableDelete);
        tintMenuItem(getResources().getColor(R.color.red), menu.findItem(R.id.action_delete));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            showConfirmationAlert(
                    getString(R.string.are_you_sure_to_delete)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final User user = UserManager.getCurrentUser();
                            RequestManager requestManager = new RequestManager(ViewProductActivity.this);
                            requestManager.deleteProduct(user.staffId, product.url, new OnResponse<BaseLoginResponse>() {
                                @Override
                                public void onResponse(BaseLoginResponse response) {
                                    if (response.isSuccess()) {
                                        // Saving the shortened list lets MyProductsActivity's
                                        // onResume show the smaller grid, and RESULT_OK makes it
                                        // show the deleted message for request 300.
                                        user.products.remove(product);
                                        UserManager.setCurrentUser(user);
                                        ProfileActivity.updateInPref(getApplicationContext(), product);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });

                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }
}
