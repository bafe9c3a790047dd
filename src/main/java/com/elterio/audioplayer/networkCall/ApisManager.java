/*
 * Wraps the app's server calls and its local store of recently played episodes. The network
 * methods build a URL from the shared base address, send it through the static request helper, and
 * turn the JSON reply into models that go to the caller's callback. Recent episodes are saved,
 * merged and pruned through the model's own static find, save, listAll and delete calls, with
 * their languages stored as separate linked rows. No state is held between calls, so the methods
 * can be called in any order.
 */
package com.elterio.audioplayer.networkCall;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elterio.audioplayer.app.EndPoints;
import com.elterio.audioplayer.interfaces.ResponseCallBacks;
import com.elterio.audioplayer.interfaces.ResponseCallBacksForSlider;
import com.elterio.audioplayer.interfaces.ResponseObj;
import com.elterio.audioplayer.models.Language;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.models.VersionControlModel;
import com.elterio.audioplayer.utils.TimeUtility;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApisManager {

    /**
     * Saves one playback entry by combining the serial's descriptive fields with the episode's
     * media, position and numbering fields. The entry is keyed by serial id, season number and
     * episode id joined with underscores, e.g. serial 12, season 2, episode 5 gives "12_2_5".
     * Replaying the same episode therefore updates one row rather than adding a second.
     */
    public void insertRecentEpisode(SerialModel serialModel, SerialModel episodeModel) {
        SerialModel obj = new SerialModel();
        obj.setName(serialModel.getName());
        obj.setObj_id(episodeModel.getObj_id());
        obj.setPic(episodeModel.getPic());
        obj.setMedia_url(episodeModel.getMedia_url());
        obj.setHls_url(episodeModel.getHls_url());
        obj.setEpisode_no(episodeModel.getEpisode_no());
        obj.setEpisode_time(episodeModel.getEpisode_time());
        obj.setProgress(episodeModel.getProgress());
        obj.setSerial_id(serialModel.getSerial_id());
        obj.setSeason_no(episodeModel.getSeason_no());
        obj.setHorizontal_thumbnail(serialModel.getHorizontal_thumbnail());
        obj.setCategory(serialModel.getCategory());
        obj.setStoryline(serialModel.getStoryline());
        obj.setType(serialModel.getType());
        obj.setLanguages(serialModel.getLanguages());
        obj.setAutoPlay(true);
        obj.setRecentEpisodeId(serialModel.getSerial_id() + "_" + episodeModel.getSeason_no() + "_" + episodeModel.getObj_id());
        // The watch time stamp is what getRecentEpisodes sorts on and what its 20-hour expiry is
        // measured against.
        obj.setWatchTime(Calendar.getInstance().getTimeInMillis());
        obj.setActiveSeason(episodeModel.getSeason_no());
        // The same key is rebuilt here. It must stay identical to the one set on obj above, or
        // existing rows would never match and duplicates would build up.
        if (SerialModel.find(SerialModel.class, "recent_episode_id = " + "?", serialModel.getSerial_id() + "_" + episodeModel.getSeason_no() + "_" + episodeModel.getObj_id()).size() > 0) {
            SerialModel serialModelObj = SerialModel.find(SerialModel.class, "recent_episode_id = " + "?", serialModel.getSerial_id() + "_" + episodeModel.getSeason_no() + "_" + episodeModel.getObj_id()).get(0);
            if (serialModelObj == null) {
                obj.save();
            } else {
                // For an existing entry only progress and watch time change. Its name, artwork and
                // languages stay as first saved.
                serialModelObj.setProgress(episodeModel.getProgress());
                serialModelObj.setWatchTime(obj.getWatchTime());
                serialModelObj.save();
            }
        } else {
            // The new row is saved before its languages so that obj has a database id for each
            // language row to point back to.
            obj.save();
            List<Language> languagesUpdated = serialModel.getLanguages();
            if (languagesUpdated != null) {
                // Each language row is tied to the new entry through setSerialModel.
                // getRecentEpisodes later finds these rows by the serial_model column.
                for (Language language : languagesUpdated) {
                    language.setId(obj.getId());
                    language.setSerialModel(obj);
                    language.save();
                }
            }
        }
    }

    /**
     * Loads every stored recent entry, reattaches its languages, sorts newest first, drops entries
     * 20 or more hours old, and trims the list to the 5 newest. Pruned rows are deleted from
     * storage as well as from the returned list. onFailure("") is called only when storage was
     * empty at the start. If pruning removes everything, onSuccess gets an empty list.
     */
    public void getRecentEpisodes(ResponseCallBacks responseCallBacks) {
        List<SerialModel> objList = SerialModel.listAll(SerialModel.class);
        if (objList.size() > 0) {
            //fetch languages if available for the serial
            for (int i = 0; i < objList.size(); i++) {
                // Languages are stored as separate rows, so they have to be looked up again by
                // this entry's id before the list is handed out.
                List<Language> languagesUpdated = Language.find(Language.class, "serial_model = ?", objList.get(i).getId().toString());
                objList.get(i).setLanguages(languagesUpdated);
            }

            //sort in descending order according to watch time
            Collections.sort(objList, (obj1, obj2) -> obj2.getWatchTime().compareTo(obj1.getWatchTime()));

            // After removing an expired entry, i is stepped back so the element that shifted into
            // slot i is checked too. For example, with ages 21h and 22h at indexes 3 and 4, both
            // are removed.
            for (int i = 0; i < objList.size(); i++) {
                //Delete Recent Episode if not used since 20 hours
                if (TimeUtility.getTimeDifferenceInHours(objList.get(i).getWatchTime()) >= 20) {
                    objList.get(i).delete();
                    objList.remove(i);
                    i--;
                }
            }

            // Delete Recent Episodes exceeding 5 items
            if (objList.size() > 5) {
                int diff = objList.size() - 5;
                for (int i = 0; i < Math.min(objList.size(), diff); i++) {
                    int editIndex = objList.size() - 1;
                    // A failed delete is only logged. The entry is still removed from the returned
                    // list, so the caller never sees it even if its row remains.
                    try {
                        objList.get(editIndex).delete();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    objList.remove(editIndex);
                }
            }


            responseCallBacks.onSuccess(objList);
        } else {
            responseCallBacks.onFailure("");
        }

    }

    /**
     * Fetches the slider posters with a GET request, since no body is passed, and hands the "data"
     * array to the callback as SerialModel objects. A missing "data" key, a JSON error or a
     * request failure all give the same failure message. A null response body calls neither
     * callback.
     */
    public void getSlidersList(ResponseCallBacksForSlider responseCallBacks) {
        String url = EndPoints.BASE_URL + EndPoints.GET_POSTERS;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                try {
                    if (dataObjectJson != null) {
                        if (dataObjectJson.has("data")) {
                            JSONArray data = dataObjectJson.getJSONArray("data");
                            // Any "id" in the server JSON is ignored, so the model's id field
                            // keeps the value it was constructed with instead of the server's
                            // number.
                            Gson gson = new GsonBuilder().
                                    setExclusionStrategies(new ExclusionStrategy() {
                                        public boolean shouldSkipClass(Class<?> clazz) {
                                            return false;
                                        }

                                        //Make the ID Field not fetched from the server
                                        public boolean shouldSkipField(FieldAttributes f) {
                                            return (f.getName().equals("id"));
                                        }
                                    }).create();
                            // The anonymous TypeToken subclass keeps the generic List<SerialModel>
                            // type at runtime, which Gson needs to build a typed list.
                            Type listType = new TypeToken<List<SerialModel>>(){}.getType();
                            List<SerialModel> outputModal = gson.fromJson(data.toString(), listType);
                            responseCallBacks.onSuccess(outputModal);
                        } else {
                            responseCallBacks.onFailure("failed to fetch data from server");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallBacks.onFailure("failed to fetch data from server");
                }
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                responseCallBacks.onFailure("failed to fetch data from server");
            }
        }, url, null, null);
    }

    /**
     * Same flow as getSlidersList, but for the serial list and reported through ResponseCallBacks.
     */
    public void getSerialsList(ResponseCallBacks responseCallBacks) {
        String url = EndPoints.BASE_URL + EndPoints.GET_SERIALS;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                try {
                    if (dataObjectJson != null) {
                        if (dataObjectJson.has("data")) {
                            JSONArray data = dataObjectJson.getJSONArray("data");
                            Gson gson = new GsonBuilder().
                                    setExclusionStrategies(new ExclusionStrategy() {
                                        public boolean shouldSkipClass(Class<?> clazz) {
                                            return false;
                                        }

                                        //Make the ID Field not fetched from the server
                                        public boolean shouldSkipField(FieldAttributes f) {
                                            return (f.getName().equals("id"));
                                        }
                                    }).create();
                            Type listType = new TypeToken<List<SerialModel>>(){}.getType();
                            List<SerialModel> outputModal = gson.fromJson(data.toString(), listType);
                            responseCallBacks.onSuccess(outputModal);
                        } else {
                            responseCallBacks.onFailure("failed to fetch data from server");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallBacks.onFailure("failed to fetch data from server");
                }
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                responseCallBacks.onFailure("failed to fetch data from server");
            }
        }, url, null, null);
    }

    /**
     * The serial id is appended directly to the seasons endpoint, so that constant must end where
     * the id belongs. The reply is parsed the same way as the serial list.
     */
    public void getSeasonsList(String serialId, ResponseCallBacks responseCallBacks) {
        String url = EndPoints.BASE_URL + EndPoints.GET_SEASONS + serialId;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                try {
                    if (dataObjectJson != null) {
                        if (dataObjectJson.has("data")) {
                            JSONArray data = dataObjectJson.getJSONArray("data");
                            Gson gson = new GsonBuilder().
                                    setExclusionStrategies(new ExclusionStrategy() {
                                        public boolean shouldSkipClass(Class<?> clazz) {
                                            return false;
                                        }

                                        //Make the ID Field not fetched from the server
                                        public boolean shouldSkipField(FieldAttributes f) {
                                            return (f.getName().equals("id"));
                                        }
                                    }).create();
                            Type listType = new TypeToken<List<SerialModel>>(){}.getType();
                            List<SerialModel> outputModal = gson.fromJson(data.toString(), listType);
                            responseCallBacks.onSuccess(outputModal);
                        } else {
                            responseCallBacks.onFailure("failed to fetch data from server");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallBacks.onFailure("failed to fetch data from server");
                }
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                responseCallBacks.onFailure("failed to fetch data from server");
            }
        }, url, null, null);
    }

    public void getEpisodesList(String serialId, String seasonId, ResponseCallBacks responseCallBacks) {
        // Season is added with "&", so the episodes endpoint constant must already open a query
        // string whose last parameter takes the serial id.
        String url = EndPoints.BASE_URL + EndPoints.GET_EPISODES + serialId + "&season_id=" + seasonId;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                try {
                    if (dataObjectJson != null) {
                        if (dataObjectJson.has("data")) {
                            JSONArray data = dataObjectJson.getJSONArray("data");
                            Gson gson = new GsonBuilder().
                                    setExclusionStrategies(new ExclusionStrategy() {
                                        public boolean shouldSkipClass(Class<?> clazz) {
                                            return false;
                                        }

                                        //Make the ID Field not fetched from the server
                                        public boolean shouldSkipField(FieldAttributes f) {
                                            return (f.getName().equals("id"));
                                        }
                                    }).create();
                            Type listType = new TypeToken<List<SerialModel>>(){}.getType();
                            List<SerialModel> outputModal = gson.fromJson(data.toString(), listType);
                            // Each episode's episode_id is copied into obj_id. insertRecentEpisode
                            // builds its key from obj_id, so without this copy recent entries
                            // would be keyed on whatever obj_id the server sent.
                            for (SerialModel episode : outputModal) {
                                episode.setObj_id(episode.getEpisode_id());
                            }
                            responseCallBacks.onSuccess(outputModal);
                        } else {
                            responseCallBacks.onFailure("failed to fetch data from server");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallBacks.onFailure("failed to fetch data from server");
                }
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                responseCallBacks.onFailure("failed to fetch data from server");
            }
        }, url, null, null);
    }

    /**
     * Reports a playback problem to the server as a POST, because params is not null. SD videos
     * are sent to the quality report endpoint with an isSDVideo flag, and all others go to the
     * error reporting endpoint. The outcome is only logged and never reaches the caller.
     */
    public void videoPlayingError(SerialModel episodeToPlay, String serialName) {
        JSONObject params = new JSONObject();
        try {
            params.put("serial_id", episodeToPlay.getSerial_id());
            params.put("serialName", serialName);
            params.put("season_no", episodeToPlay.getSeason_no());
            params.put("episode_no", episodeToPlay.getEpisode_no());
            params.put("media_url", episodeToPlay.getMedia_url());
            if (episodeToPlay.isSDVideo())
                params.put("isSDVideo", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String apiPath = episodeToPlay.isSDVideo() ? EndPoints.POST_QUALITY_REPORT : EndPoints.POST_VIDEO_ERROR_REPORTING;
        String url = EndPoints.BASE_URL + apiPath;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                Log.e("Video Error", "success");
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                Log.e("Video Error", "failed");
            }
        }, url, params, null);
    }

    /**
     * Fetches version details, which arrive as a single "data" object rather than an array. These
     * are given to the caller as a VersionControlModel, and null is passed on a missing key, a
     * JSON error or a failed request. A null response body calls nothing.
     */
    public void checkAppUpdate(ResponseObj responseObj) {
        String url = EndPoints.BASE_URL + EndPoints.GET_VERSION_UPDATE;
        WebRequest.sendRequest(new VollyCallBacks() {
            @Override
            public void onSuccess(JSONObject dataObjectJson) {
                try {
                    if (dataObjectJson != null) {
                        if (dataObjectJson.has("data")) {
                            JSONObject data = dataObjectJson.getJSONObject("data");
                            Gson gson = new Gson();
                            VersionControlModel objVersionControlModel = gson.fromJson(data.toString(), VersionControlModel.class);
                            responseObj.responseObj(objVersionControlModel);
                        } else {
                            responseObj.responseObj(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseObj.responseObj(null);
                }
            }

            @Override
            public void onFailure(JSONObject dataObjectJson) {
                responseObj.responseObj(null);
            }
        }, url, null, null);
    }

}
