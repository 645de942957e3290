/*
 * Shows grievance entries in a list, each row built from the same index of eleven string lists
 * passed in by the caller, with Name setting the row count. Tapping a row's image or address opens
 * an image screen or a map screen, with that entry's values passed as intent extras. A long press
 * on the row, image, name, comment or address calls clearlist. clearlist lets only the poster
 * delete an entry: it asks for confirmation, sends a form POST through Delete using Volley, and
 * removes that index from every list. The lists are kept by reference, so these removals also
 * change the caller's lists.
 */
package school.com.newdelhi2015;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;

public class ComplainAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflter;
    /**
     * Index i of every one of these lists describes the same entry, so all of them must have the
     * same length and order.
     */
    List<String> CategoryName;
    List<String> Comment;
    List<String> Date;
    List<String> ImagePath;
    List<String> Latitude;
    List<String> Longitude;
    List<String> Addresss;
    List<String> Name;
    List<String> CategoryID;
    List<String> Userrid;
    List<String> Autoid;
    LayoutInflater inflater;
    private AllMagzine all_event;
    ConnectionDetector cd;
    /**
     * Read once when the adapter is created and sent as UserId with every delete, while clearlist
     * reads the stored id again for its ownership check.
     */
    String UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();

String autoId,Content_id,status;
    public ComplainAdapter(Context context, List<String> categoryName, List<String> comment,
                           List<String> date, List<String> imagepath, List<String> latitude,
                           List<String> longitude, List<String> addresss, List<String> name,
                           List<String> categoryID, List<String> userrid, List<String> autoid) {
        this.context = context;
        this.CategoryName = categoryName;
        this.Comment = comment;
        this.Date = date;
        this.ImagePath = imagepath;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Addresss = addresss;
        this.Name = name;
        this.CategoryID = categoryID;
        this.Userrid = userrid;
        this.Autoid = autoid;
        // The ISCONNECTED flag on this detector decides in clearlist whether a confirmed delete
        // goes ahead.
        cd = new ConnectionDetector(context);
        inflter =LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Only Name sets the row count, so the other lists must be at least this long or getView
        // and clearlist will go out of range.
        return Name.size();
    }

    @Override
    public Object getItem(int position) {
        return Name.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when an earlier entry is
        // deleted and later rows shift down.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the listeners
        // below always capture the position current at this call.
        View rowView=inflter.inflate(R.layout.complaindesign,null);
        final ImageView mImageView=rowView.findViewById(R.id.image_mag);
        TextView mName = rowView.findViewById(R.id.txt1);
        TextView mDate = rowView.findViewById(R.id.txt2);
        TextView mComment = rowView.findViewById(R.id.txt3);
        TextView mAdd = rowView.findViewById(R.id.txt12);
          final LinearLayout linearLayout=rowView.findViewById(R.id.complianiid);

        mName.setText(Name.get(position));
        mDate.setText(Date.get(position));
        mComment.setText(Comment.get(position));
        mAdd.setText(Addresss.get(position));
        // Picasso loads the image in the background, scales it to 800 by 400 pixels and
        // centre-crops it to fill that box.
        Picasso.get().load(ImagePath.get(position)).resize(800, 400).centerCrop().into(mImageView);
        // A long press on the row offers to delete the entry
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so a click listener on the same view does
            // not also fire; the same handler is attached to the image, name, comment and address
            // below.
            @Override
            public boolean onLongClick(View v) {
                clearlist(position);

                return true;
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearlist(position);
                return true;
            }
        });
        mName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearlist(position);
                return true;
            }
        });
        mComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearlist(position);
                return true;
            }
        });
        mAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearlist(position);
                return true;
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the same path string Picasso loaded, under the imagepath
                // extra.
                String Filepath=ImagePath.get(position);
                    Intent intent = new Intent(context, Activity_ShowImages.class);
                    intent.putExtra("imagepath", Filepath);
                    context.startActivity(intent);
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are passed on as the strings held in the lists, without parsing,
                // under MyLat and MyLong, together with the address text.
                String Latt=Latitude.get(position);
                String Longg=Longitude.get(position);
                String Addres=Addresss.get(position);
                Intent intent = new Intent(context, LocationMap.class);
                intent.putExtra("MyLat", Latt);
                intent.putExtra("MyLong", Longg);
                intent.putExtra("addr", Addres);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    public void clearlist(final int position) {
        // Only the user who posted the entry may delete it
        if(Userrid.get(position).equals(new SharedPref(FacebookSdk.getApplicationContext()).getUserId())){
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog cannot be dismissed by back or an outside tap, so the user must press Yes
            // or No.
            builder.setCancelable(false);
            builder.setTitle("Delete");
            builder.setMessage("Are you want to delete?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Connectivity is checked only when Yes is pressed; when offline nothing is
                    // sent or removed and only a toast is shown.
                    if (cd.ISCONNECTED) {
                        String Autoid1=Autoid.get(position);
                        // Delete only queues the request, so the lists below change right away,
                        // before any reply arrives.
                        Delete(Autoid1);
                        // The same index is removed from all eleven lists so they stay aligned;
                        // for example, with three entries and position 1, the entry at index 2
                        // moves to index 1 in every list and getCount returns 2.
                        Name.remove(position);
                        Date.remove(position);
                        Comment.remove(position);
                        Addresss.remove(position);
                        ImagePath.remove(position);
                        Latitude.remove(position);
                        Longitude.remove(position);
                        CategoryName.remove(position);
                        CategoryID.remove(position);
                        Userrid.remove(position);
                        Autoid.remove(position);

                        // Redraws the list, so every row and its listeners are rebuilt with the
                        // shifted positions.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            AlertDialog alert = builder.create();
            alert.show();
        }else{

            // The entry belongs to someone else, so only an information dialog is shown and
            // nothing is changed.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setTitle("Delete");
            builder.setMessage("You can delete only your input");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            AlertDialog alert = builder.create();
            alert.show();
        }


    }
    public void Delete(final String Autoid) {

        // The id is kept on the autoId field as well as being sent in the request.
        autoId=Autoid;
        final String url = "http://school-app.example/api/ApiNewDelhi2015/DeleteGrievance";
        System.out.println("url---" + url);
        // Volley sends the getParams map as a form-encoded POST body. The request runs off the
        // main thread, and both listeners are called back on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = null;
                            try {
                                 gson = new Gson();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or server failure only shows this toast; the entry already
                        // removed in clearlist stays removed.
                        Toast.makeText(context, "There is Some Error2", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // AutoId names the entry to delete, and UserId is the id read when the adapter was
                // built.
                params.put("AutoId", Autoid);
                params.put("UserId", UserIdd);
                return params;
            }

        };

        // A new request queue is created from the adapter's context for each delete.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);



    }
}
