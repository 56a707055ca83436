package com.fenvarix.ui.screens.salon.documents;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of DocumentsActivity's authority (BuildConfig.APPLICATION_ID + ".provider"). The support
 * library's FileProvider serves one authority each, and the app's other FileProvider serves the package name's.
 */
public class DocumentsFileProvider extends FileProvider {
}
