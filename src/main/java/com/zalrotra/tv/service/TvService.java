/*
 * Loads the channel's home data on a background thread while a progress dialog is shown. AsyncTask
 * calls onPreExecute on the UI thread to show the dialog, then doInBackground to fetch and parse,
 * then onPostExecute to dismiss it. get builds a Tv holding a Live from the first "lives" entry
 * and a list of Program objects from "programs".
 */
package com.zalrotra.tv.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrotra.tv.R;
import com.zalrotra.tv.model.Live;
import com.zalrotra.tv.model.Program;
import com.zalrotra.tv.model.Tv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvService extends AsyncTask<String, Void, Tv> {

	private Context _context;
	/**
	 * Created once per task; since an AsyncTask runs only once, the dialog serves a single
	 * execution.
	 */
	private ProgressDialog dialog;
	
	public TvService (Context context) {
        _context = context;
        dialog = new ProgressDialog(_context);
    }
	
	protected void onPreExecute() {
		Resources res = _context.getResources();
        // The message comes from the loading string resource, so it follows the device language.
        dialog.setMessage(res.getString(R.string.loading));
        dialog.show();
    }
    
	@Override
    protected void onPostExecute(Tv result) {
        try{
            // The dialog is dismissed only if still showing, and any exception from doing so is
            // swallowed; the result itself is not used here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        catch (Exception e){
        }
    }
	
	protected Tv doInBackground(String... params) {

		// Get Parameters
		String lang = params[0];

		// The url
		String url_ = "http://www.broadcaster.example/api/tv/?action=tv";

		// build the query string for the given parameters
		if(lang!=null)
			url_ += "&lang=" + lang;

		HttpClient httpclient = null;
		HttpGet request = null;

		try{

			httpclient = new DefaultHttpClient();
			request = new HttpGet();
			URI website = new URI(url_);
			request.setURI(website);

			HttpResponse response = httpclient.execute(request);

			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream instream = entity.getContent();                    
				String result;
				try {
					result = toString(instream);
				} finally {
					instream.close();
				}

				return get(result);
			}			
		}
		catch(URISyntaxException e){ 
			e.printStackTrace();
		}
		catch (ClientProtocolException e) { 
			e.printStackTrace(); 
		}
		catch (IOException e) { 
			e.printStackTrace(); 
		}

		// Null here still reaches onPostExecute, which dismisses the dialog as usual.
		return null;
	}

	private Tv get(String response){
		// Created before parsing, so a parse error still returns a non-null Tv holding whatever
		// was set before it: with "programs" missing, the live data is set but the program list
		// never is.
		Tv tv = new Tv();

		try {
			JSONObject json = new JSONObject(response);

			JSONArray arrayLives = json.getJSONArray("lives");
			// Only the first live entry is read; an empty array throws, leaving the Tv with
			// neither live data nor programs.
			JSONObject objectJson = new JSONObject(arrayLives.getString(0));
			
			Live live = new Live();
			live.setProgramLive(objectJson.getString("programLive"));
			live.setNextProgram(objectJson.getString("nextProgram"));
			live.setImage(objectJson.getString("image"));
			
			tv.setLive(live);
			
			List<Program> programs = new ArrayList<Program>();
			
			JSONArray arrayPrograms = json.getJSONArray("programs");

			for (int i = 0; i < arrayPrograms.length(); i++) {	
				JSONObject objectJson_ = new JSONObject(arrayPrograms.getString(i));

				Program program = new Program();

				// A missing field throws out of the loop before setPrograms runs, so all programs
				// parsed so far are dropped, unlike GridService, which keeps them.
				program.setId(objectJson_.getInt("id"));
				program.setIdGrade(objectJson_.getInt("idGrade"));
				program.setName(objectJson_.getString("name"));
				program.setImage(objectJson_.getString("image"));
				program.setThumbnail(objectJson_.getString("thumbnail"));

				programs.add(program);
			}
			
			tv.setPrograms(programs);

		} catch (JSONException e) {
			Log.e("TvApp", "Erro no parsing do JSON", e);
		}
		return tv;
	}

	private String toString(InputStream is) throws IOException {
		
		byte[] bytes = new byte[1024];

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int lidos;

		// read returns -1 at end of stream; chunks of up to 1024 bytes are appended until then.
		while ((lidos = is.read(bytes)) > 0) {
			baos.write(bytes, 0, lidos);
		}

		return new String(baos.toByteArray());
	}

}
