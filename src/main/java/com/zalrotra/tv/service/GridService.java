/*
 * Fetches the broadcast schedule on a background thread. doInBackground builds the URL with an
 * optional language, issues a GET, reads the body into a String through toString and lets get turn
 * the "response" array into Grid objects. A network failure or a missing entity gives null, while
 * a JSON error gives a partial or empty list.
 */
package com.zalrotra.tv.service;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrotra.tv.model.Grid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridService extends AsyncTask<String, Void, List<Grid>> {

	protected List<Grid> doInBackground(String... params) {

		// Get Parameters
		String lang = params[0];

		// The url
		String url_ = "http://www.broadcaster.example/api/tv/?action=grid";

		// build the query string for the given parameters
		if(lang!=null)
			url_ += "&lang=" + lang;

		HttpClient httpclient = null;
		HttpGet request = null;

		try{
			httpclient = new DefaultHttpClient();
			request = new HttpGet(url_);
			// Any exception from here through parsing is caught below and turned into null.
			HttpResponse response = httpclient.execute(request);

			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream instream = entity.getContent();                    
				String result;
				try {
					result = toString(instream);
				} finally {
					// Closing in finally releases the stream even when reading fails, before
					// parsing begins.
					instream.close();
				}

				return get(result);
			}
		}
		catch (Exception ex){ ex.printStackTrace(); } 

		return null;
	}

	private List<Grid> get(String response){
		List<Grid> grids = new ArrayList<Grid>();
		try {
			JSONObject json = new JSONObject(response);

			JSONArray arrayJson = json.getJSONArray("response");

			for (int i = 0; i < arrayJson.length(); i++) {	
				// Each element is rendered back to text and parsed again as an object, so an
				// element that isn't an object throws JSONException.
				JSONObject objectJson = new JSONObject(arrayJson.getString(i));

				Grid grid = new Grid();

				grid.setId(objectJson.getInt("id"));
				grid.setProgramName(objectJson.getString("programName"));
				grid.setSinopse(objectJson.getString("sinopse"));
				grid.setStartTime(objectJson.getString("startTime"));

				grids.add(grid);
			}

		} catch (JSONException e) {
			// A JSONException ends the loop but keeps what was added: if the third of five entries
			// lacks "startTime", two Grids come back.
			Log.e("TvApp", "Erro no parsing do JSON", e);
		}
		return grids;
	}

	private String toString(InputStream is) throws IOException {

		byte[] bytes = new byte[1024];

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int lidos;

		// read returns -1 at end of stream, which ends the loop; a 2500-byte body may arrive as
		// 1024, 1024 and 452 bytes.
		while ((lidos = is.read(bytes)) > 0) {
			baos.write(bytes, 0, lidos);
		}

		// Bytes are decoded with the platform default charset.
		return new String(baos.toByteArray());
	}

}
