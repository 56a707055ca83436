/*
 * Binds each document to a list row: an icon picked from the decoded file name's extension, the
 * title, and the creation date reformatted from yyyy-MM-dd. Files with other extensions are loaded
 * as images from their path.
 */
package com.fenvarix.ui.screens.salon.documents;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.documents.Document;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

import java.net.URLDecoder;
import java.util.List;

public class DocumentsAdapter extends BaseListAdapter<Document, DocumentsHolder> {
    public DocumentsAdapter(List<Document> originalValues) {
        super(originalValues);
    }

    @Override
    protected DocumentsHolder onCreateViewHolder(int viewType) {
        return new DocumentsHolder(inflate(R.layout.activity_documents_item));
    }

    @Override
    protected void onBindViewHolder(DocumentsHolder holder, int position, Document object) {
        try {
            String path = URLDecoder.decode(object.getFile(), "UTF-8");
            // The placeholder is set first so that a recycled row never keeps the previous row's
            // icon when decoding or loading fails. The extension checks are case-sensitive:
            // "a.pdf" gets icon_pdf, while "a.PDF" falls through to image loading.
            holder.image.setImageResource(R.drawable.empty_photo);
            if (path.endsWith(".doc") || path.endsWith(".docx")) {
                holder.image.setImageResource(R.drawable.icon_doc);
            } else if (path.endsWith(".pdf")) {
                holder.image.setImageResource(R.drawable.icon_pdf);
            } else if (path.endsWith(".xlsx") || path.endsWith(".xlsm") || path.endsWith(".xltx") || path.endsWith(".xltm")) {
                holder.image.setImageResource(R.drawable.icon_excel);
            } else {
                // Any extension not listed above, such as ".jpg", is treated as an image URL and
                // loaded with the placeholder as fallback.
                ImageUtils.load(context, path, holder.image, R.drawable.empty_photo);
            }
        } catch (Exception ignore) {
        }
        holder.textTitle.setText(object.getTitle());
        String date = object.getCreated();
        try {
            TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(date, "yyyy-MM-dd");
            // The month, day and year fields are joined as written, with no separator between
            // month and day; if parsing fails, the raw created string is shown.
            date = formattedDate.month + formattedDate.day + "," + formattedDate.year;
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.textDescription.setText(date);

    }
}
