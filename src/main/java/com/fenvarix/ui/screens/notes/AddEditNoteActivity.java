/*
 * Form for adding or editing a note, which may be a personal note or tied to a client, with an
 * optional place, client and cropped picture. The static launchers set the extras that onCreate
 * reads: "IsClientNote", and optionally a Client or an existing Note, whose values pre-fill the
 * form and put it in edit mode. Picking a place, a client or an image returns through
 * onActivityResult, which stores the choice in fields. The menu's save action runs createNote,
 * which validates and builds the Note, then addOrUpdateNote sends it and, on success, returns
 * RESULT_OK to the caller.
 */
package com.fenvarix.ui.screens.notes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.cybetor.models.notes.NoteResponse;
import com.cybetor.models.notes.NoteResponseAddEdit;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Utils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.fenvarix.R;
import com.fenvarix.ui.profile.ViewImageActivity;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;

import java.io.File;

public class AddEditNoteActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * When set, the form is in edit mode: its values pre-fill the form and its noteId is copied
     * into the Note sent on save.
     */
    Note exNote; //Its exist note for edit
    MenuItem itemNote;

    TextView textNoteLocation, textClient;
    EditText textTitle, textDescription;

    ImageView imageNote, imagePickLocation;

    FrameLayout framePickImage;

    LinearLayout mLocation;
    RelativeLayout mClient;

    //Image Picker
    ImagePicker imagePicker;
    File file;

    boolean isClientNote = false;

    /**
     * Location and ids start empty and are sent as they are unless a place is picked, a note is
     * edited or a client is chosen.
     */
    String location = "";
    String latitude = "";
    String longitude = "";
    String clientId = "";
    String slcId = "";

    /**
     * exClient is the client passed at launch and is not reassigned; client starts as the same
     * object and is replaced when one is picked from the client list.
     */
    Client exClient;
    Client client;

    /**
     * Request codes used to route results in onActivityResult; any other code is handed to the
     * image picker.
     */
    public static final int PLACE_PICKER_REQUEST = 11;
    public static final int PICK_CLIENT = 13;

    public static void add(AppCompatActivity activity, boolean isClient, int requestCode)
    {
        Intent intent = new Intent(activity, AddEditNoteActivity.class);
        intent.putExtra("IsClientNote", isClient);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting with a given client always makes it a client note, and that client can't be changed
     * later in the form.
     */
    public static void add(AppCompatActivity activity, Client client, int requestCode)
    {
        Intent intent = new Intent(activity, AddEditNoteActivity.class);
        intent.putExtra("IsClientNote", true);
        intent.putExtra(Client.class.getSimpleName(), client);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode is chosen by passing the note; the caller also states whether it is a client note,
     * which decides if the client row is shown.
     */
    public static void edit(AppCompatActivity activity, Note note, boolean isClientNote, int requestCode)
    {
        Intent intent = new Intent(activity, AddEditNoteActivity.class);
        intent.putExtra("IsClientNote", isClientNote);
        intent.putExtra(Note.class.getSimpleName(), note);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_note);

        imagePicker = new ImagePicker(this);

        bindViews();
        showBackArrow();
        // Title for a new note; in edit mode it is replaced by the note's name below.
        setTitle(R.string.add_note);

        Intent intent = getIntent();

        mClient = (RelativeLayout) findViewById(R.id.layout_client);
        mLocation = bindLinear(R.id.layout_location);
        mLocation.setOnClickListener(this);

        exClient = intent.getParcelableExtra(Client.class.getSimpleName());
        client = exClient;

        if (client != null)
        {
            textClient.setText(client.name);
        }

        isClientNote = intent.getBooleanExtra("IsClientNote", false);

        // For a personal note the client row is hidden.
        if (!isClientNote)
        {
            gone(mClient);
        }

        exNote = intent.getParcelableExtra(Note.class.getSimpleName());

        if (exNote != null)
        {
            setTitle(exNote.noteName);
            textTitle.setText(exNote.noteName);
            textDescription.setText(exNote.note);
            textNoteLocation.setText(exNote.location);

            ImageUtils.load(this, exNote.thumbImage, imageNote);

            location = exNote.location;
            latitude = exNote.latitude;
            longitude = exNote.longitude;
            clientId = exNote.clientId;
            slcId = exNote.slcId;

            // In edit mode the note's own client name replaces any name set from a client extra.
            textClient.setText(exNote.clientName);
        }
    }

    private void bindViews()
    {
        textTitle = (EditText) bindEdit(R.id.textTitle);
        textDescription = (EditText) bindEdit(R.id.textDescription);
        textNoteLocation = bindText(R.id.textNoteLocation);
        textClient = bindText(R.id.textClient);
        textClient.setOnClickListener(this);

        imageNote = bindImage(R.id.imageNote);

        imagePickLocation = bindImage(R.id.imagePickLocation);
        imagePickLocation.setOnClickListener(this);
        framePickImage = bindFrame(R.id.framePickImage);
        framePickImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both the location row and its icon open the place search overlay; if Play services
            // can't provide it, the error is only logged and nothing opens.
            case R.id.imagePickLocation:
            case R.id.layout_location:
                try
                {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(this);
                    startActivityForResult(intent, PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.framePickImage:
                // With no picture shown yet, the picker opens directly; otherwise the user chooses
                // between previewing the picture (option 0) and picking another (option 1).
                if (imageNote.getDrawable() == null)
                {
                    imagePicker.openMediaSelector();

                } else
                {
                    String[] strings = {"Preview", "Pick"};
                    showOptionAlert("Select Option", strings, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (which == 0)
                            {
                                if (exNote != null)
                                {
                                    // The note's stored image URL is used until a file is picked in
                                    // this session.
                                    if ((file == null) && (exNote.image != null) && (!TextUtils.isEmpty(exNote.image)))
                                    {
                                        ViewImageActivity.navigateWithUrl(AddEditNoteActivity.this, exNote.image);

                                    } else if (file != null)
                                    {
                                        ViewImageActivity.navigateWithPath(AddEditNoteActivity.this, file.getAbsolutePath());
                                    }

                                } else
                                {
                                    ViewImageActivity.navigateWithPath(AddEditNoteActivity.this, file.getAbsolutePath());
                                }

                            } else
                            {
                                imagePicker.openMediaSelector();
                            }
                        }
                    });
                }

                break;


            case R.id.textClient:
                // The client can be picked only for a new note that wasn't started with a client;
                // otherwise tapping the name does nothing.
                if (exClient == null)
                {
                    if (exNote == null)
                    {
                        startActivityForResult(ClientsActivity.class, PICK_CLIENT);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving earlier choices in place.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == PLACE_PICKER_REQUEST)
            {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // The place name is shown and saved; its coordinates are stored as decimal
                // strings, e.g. a latitude of 51.5 becomes "51.5".
                location = place.getName().toString();
                LatLng latLng = place.getLatLng();
                latitude = String.valueOf(latLng.latitude);
                longitude = String.valueOf(latLng.longitude);
                textNoteLocation.setText(location);

            } else if (requestCode == PICK_CLIENT)
            {
                // The client list returns the chosen client as a parcelable extra under the Client
                // class name, the same key the launcher uses.
                client = data.getParcelableExtra(Client.class.getSimpleName());
                textClient.setText(client.name);
            } else
                {
                    try
                    {
                        String path = imagePicker.onActivityResultWithCrop(requestCode, resultCode, data);
                        Utils.log(AddEditNoteActivity.this,"path : " + path);
                        // The first pick only starts the crop step and gives "": the cropped picture comes next.
                        if (!Utils.isValid(path))
                            return;
                        // file is what gets sent on save and what the preview shows instead of the
                        // note's stored image.
                        file = new File(path);
                        Utils.log(AddEditNoteActivity.this,"file.getPath() :  " + file.getPath());
                        Utils.log(AddEditNoteActivity.this,"file.getAbsolutePath() : " + file.getAbsolutePath());
                        ImageUtils.loadFileImage(AddEditNoteActivity.this, path, imageNote);

                    } catch (Exception e)
                    {
                        // Any failure while handling the picked image is only logged.
                        e.printStackTrace();
                    }
            }
        }
    }

    private void createNote()
    {
        String title = textTitle.getText().toString();
        final String description = textDescription.getText().toString();

        // Title is checked before description, and each check returns at the first invalid field,
        // so only one field is marked at a time; a valid field has its mark cleared.
        if (!Utils.isValid(title))
        {
            textTitle.setError("*");
            return;

        } else
        {
            textTitle.setError(null);
        }

        if (!Utils.isValid(description))
        {
            textDescription.setError("*");
            return;

        } else
        {
            textDescription.setError(null);
        }

        // A chosen or passed client overrides the ids; without one, an edited note keeps its own
        // client ids and a new note sends empty strings.
        if (client != null)
        {
            clientId = client.clientId;
            slcId = client.slcId;
        }

        Note note = new Note(location, latitude, longitude, title, description, clientId, slcId);

        if (exNote != null)
        {
            // The existing note's id is carried over in edit mode; a new note leaves noteId as the
            // constructor sets it.
            note.noteId = exNote.noteId;
        }

        // file is null unless a picture was picked in this session, so editing without picking
        // passes no new file.
        addOrUpdateNote(note, file);
    }

    private void addOrUpdateNote(Note note, File file)
    {
        RequestManager manager = new RequestManager(this);
        manager.addUpdateNote(note, file, new OnResponse<NoteResponse>()
        {
            @Override
            public void onResponse(NoteResponse response)
            {
                NoteResponseAddEdit responseAddEdit = response.responseAddEdit;

                // The toast wording depends on the mode; either way RESULT_OK lets the caller
                // reload its list before this screen closes.
                if (responseAddEdit.isSuccess())
                {
                    if (exNote != null)
                    {
                        showToast(getString(R.string.s_updated_successfully, getString(R.string.note)));

                    } else
                    {
                        showToast(getString(R.string.s_added_successfully, getString(R.string.note)));
                    }

                    setResult(RESULT_OK);
                    finish();

                } else
                {
                    // On failure the server's message is shown and the form stays open with its
                    // input kept.
                    showAlert(responseAddEdit.getMessage(), null);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_note, menu);
        itemNote = menu.findItem(R.id.action_note);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The save item starts validation and the request; every item, this one included, is then
        // passed on to super.
        if (item.getItemId() == R.id.action_note)
        {
            createNote();
        }
        return super.onOptionsItemSelected(item);
    }

}
