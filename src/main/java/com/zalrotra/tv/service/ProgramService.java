/*
 * Loads one program's details and its on-demand videos on a background thread. doInBackground
 * builds the URL from language and program id, issues a GET and reads the body through toString;
 * get(String) parses it once, then passes the object to get(JSONObject) for the "program" array
 * and to getVideos for the "videos" array. The two sections fail independently: a bad program
 * section leaves the program null while videos still parse, and the reverse. A network or URI
 * error, or no entity, yields null.
 */
package com.zalrotra.tv.service;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrotra.tv.model.OnDemand;
import com.zalrotra.tv.model.Program;
import com.zalrotra.tv.model.ProgramComplete;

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

public class ProgramService extends AsyncTask<String, Void, ProgramComplete> {

	protected ProgramComplete doInBackground(String... params) {

		// Get Parameters
		String lang = params[0];
		// Callers must pass at least two arguments, language then program id; these reads sit
		// outside the try, so fewer arguments throw out of the task.
		String idProgram = params[1];

		// The url
		String url_ = "http://www.broadcaster.example/api/tv/?action=program";

		HttpClient httpclient = null;
		HttpGet request = null;
		
		// build the query string for the given parameters
		if(lang!=null)
			url_ += "&lang=" + lang;
		
		// A null id leaves the parameter out, as with the language above.
		if(idProgram!=null)
			url_ += "&idProgram=" + idProgram;

		try{

			httpclient = new DefaultHttpClient();
			request = new HttpGet();
			// Building the URI separately makes a malformed URL raise URISyntaxException, which is
			// caught below.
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

		return null;
	}

	private ProgramComplete get(String response){
		ProgramComplete programComplete = null;

		try {
			JSONObject json = new JSONObject(response);

			// Created only after the body parses as a JSON object; if that fails the method
			// returns null instead of an empty holder.
			programComplete = new ProgramComplete();			
			programComplete.setProgram(get(json));
			programComplete.setVideos(getVideos(json));
		} catch (JSONException e) {
			Log.e("TvApp", "Erro no parsing do JSON", e);
		}

		return programComplete;
	}

	private Program get(JSONObject json){
		Program program = null;
		
		try {
			JSONArray array = json.getJSONArray("program");
			
			// Only the first entry describes the program
			JSONObject objectJson = new JSONObject(array.getString(0));

			program = new Program();

			program.setId(objectJson.getInt("id"));
			program.setIdGrade(objectJson.getInt("idGrade"));
			program.setName(objectJson.getString("name"));
			program.setImage(objectJson.getString("image"));
			program.setThumbnail(objectJson.getString("thumbnail"));
			
		} catch(JSONException e) {
			Log.e("TvApp", "Erro no parsing do JSON", e);
			// The Program was already created, so resetting to null drops a half-filled one: with
			// "thumbnail" missing, id and name were set yet null is returned.
			program = null;
		}
		
		return program;
	}

	private List<OnDemand> getVideos(JSONObject json){
		List<OnDemand> videos = new ArrayList<OnDemand>();
		
		try {
			JSONArray array = json.getJSONArray("videos");
			
			for (int i = 0; i < array.length(); i++) {	
				JSONObject objectJson = new JSONObject(array.getString(i));

				OnDemand item = new OnDemand();
				
				// All six fields are required; a missing one throws, ends the loop and keeps the
				// videos added before it.
				item.setYoutubeId(objectJson.getString("youtubeId"));
				item.setChannel(objectJson.getString("channel"));
				item.setTitle(objectJson.getString("title"));
				item.setContent(objectJson.getString("content"));
				item.setImage(objectJson.getString("image"));
				item.setLink(objectJson.getString("link"));
				
				videos.add(item);
			}
		} catch (JSONException e) {
			Log.e("TvApp", "Erro no parsing do JSON", e);
		}
		
		return videos;
	}

	private String toString(InputStream is) throws IOException {
		
		byte[] bytes = new byte[1024];

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int lidos;

		while ((lidos = is.read(bytes)) > 0) {
			baos.write(bytes, 0, lidos);
		}

		// Decoded with the platform default charset.
		return new String(baos.toByteArray());
	}

}
