/*
 * Runs the main screen, which shows a sectioned list of expressions next to a video player that
 * plays the chosen expression's clip. onCreate reads two matching resource arrays, builds the
 * favourites store and list adapter, wires the listeners and then handles the launch intent. That
 * intent plays either the stored expression, a fallback or a search result. Every playback goes
 * through prepareVideo, which checks network needs, builds the ExoPlayer when needed, seeks one
 * second in and stores the expression as current in preferences. The player is released on each
 * pause and rebuilt paused on resume from that stored text.
 */
package de.alrimex.gebaerdenlernende;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The activity is its own listener for list clicks, video touches, overlay buttons, player events,
 * drawer items and favourites changes, so each callback below dispatches on view ids, item ids or
 * player state.
 */
public class MainActivity extends AppCompatActivity
        implements  AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener, Player.Listener,
                    NavigationView.OnNavigationItemSelectedListener, Favourites.StateChangedListener {
    public static final String     PREFS_NAME            = "AppPreferences";
    /**
     * Half speed, applied with the pitch argument kept at NORM_SPEED; onClick toggles between
     * these two speeds and prepareVideo reapplies the slow one.
     */
    public static final float      SLOW_SPEED            = 0.5f;
    public static final float      NORM_SPEED            = 1.0f;
    /**
     * Every start and every tap-to-replay seeks here, so playback begins one second into the clip.
     */
    public static final int        VIDEO_START_OFFSET_MS = 1000; // Video start offset in ms
    private final String           LOG_TAG               = "GL_MainActivity";
    /**
     * The expression whose video was last prepared or restored; it is written only by
     * setAndStoreCurrentExpression and loadCurrentExpression and read through
     * getCurrentExpression.
     */
    Expression                     internalCurrentExpression;
    DrawerLayout                   drawerLayout;
    NavigationView                 navigationView;
    Menu                           appMenu;
    PlayerView                     videoView;
    ProgressBar                    progressBar;
    TextView                       videoLabel;
    ImageView                      replayIcon;
    ImageView                      favouriteIconVideo;
    TextView                       speedLabel;
    ImageView                      slowSpeedButton;
    ListView                       listView;
    ExoPlayer                      player;
    ConnectivityManager            connectivityManager;
    /**
     * expressions and videoNames are matched position by position: prepareVideo takes an
     * expression's video name from videoNames at that expression's index, so both resource arrays
     * must keep the same order and length.
     */
    ArrayList<String>              expressions;
    ArrayList<String>              videoNames;
    ExpressionFactory              expressionFactory;
    Favourites                     favourites;
    ExpressionAdapter              expressionAdapter;
    VideoSourceProvider            videoSourceProvider;
    FavouritesDb                   favouritesDb;

    /**
     * All fields start null and are filled in onCreate; player also returns to null on every
     * pause, so code that touches it checks for null first.
     */
    public MainActivity() {
        internalCurrentExpression = null;
        drawerLayout = null;
        navigationView = null;
        appMenu = null;
        videoView = null;
        progressBar = null;
        videoLabel = null;
        replayIcon = null;
        favouriteIconVideo = null;
        speedLabel = null;
        slowSpeedButton = null;
        listView = null;
        player = null;
        connectivityManager = null;
        expressions = null;
        videoNames = null;
        expressionFactory = null;
        favourites = null;
        expressionAdapter = null;
        videoSourceProvider = null;
        favouritesDb = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setSubtitle(R.string.app_subtitle);

        ActionBar toolbarActionbar = getSupportActionBar();
        if (toolbarActionbar != null) {
            toolbarActionbar.setDisplayHomeAsUpEnabled(true);
            toolbarActionbar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);
        }

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        drawerLayout       = findViewById(R.id.drawer_layout);
        navigationView     = findViewById(R.id.navigation_view);
        videoView          = findViewById(R.id.videoView);
        progressBar        = findViewById(R.id.progressBar);
        videoLabel         = findViewById(R.id.videoLabel);
        favouriteIconVideo = findViewById(R.id.favouriteIconVideo);
        replayIcon         = findViewById(R.id.replayIcon);
        speedLabel         = findViewById(R.id.speedLabel);
        slowSpeedButton    = findViewById(R.id.slowSpeedButton);
        listView           = findViewById(R.id.listView);

        String[] expressionsArray = getResources().getStringArray(R.array.expressions);
        String[] videonamesArray  = getResources().getStringArray(R.array.videonames);
        expressions = new ArrayList<>(Arrays.asList(expressionsArray));
        videoNames  = new ArrayList<>(Arrays.asList(videonamesArray));

        expressionFactory = new ArrayListBasedExpressionFactory(expressions);

        favouritesDb       = new FavouritesDb(this, expressions);
        favourites = new Favourites(favouritesDb, false, true);
        // Registers the activity so that ITEMS_STATE changes redraw the star on the video, as
        // handled in onFavouritesStateChanged.
        favourites.addStateChangedListener(this, true);

        expressionAdapter = ExpressionAdapter.CreateSectionedExpressionAdapter(this, expressions, new FavouriteIndicatorFactory(favourites), favourites);
        // The observer remembers whether favourites mode was active. When the adapter reports a
        // change and the mode differs, the current expression is selected again, because its row
        // position depends on which list is shown.
        final DataSetObserver dataSetObserver = new DataSetObserver() {
            private boolean favouritesMode;

            {
                // The mode is captured when the observer is created, so the first onChanged reacts
                // only to a real switch.
                favouritesMode = favourites.isActive();
            }

            @Override
            public void onChanged() {
                super.onChanged();
                if (favouritesMode != favourites.isActive()) {
                    // The mode has changed, we need to reset the listView selection
                    Expression expression = getCurrentExpression();
                    if (expression != null) {
                        selectExpressionInListView(expression);
                    }
                    favouritesMode = favourites.isActive();
                }
            }
        };
        expressionAdapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(expressionAdapter);
        listView.setOnItemClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        videoSourceProvider = new VideoSourceProvider();
        videoView.setOnTouchListener(this);
        favouriteIconVideo.setOnClickListener(this);
        speedLabel.setOnClickListener(this);
        slowSpeedButton.setOnClickListener(this);
        // The launch intent is handled last because it may start a video and select a list row,
        // which needs the views, the adapter and the player listener set up above.
        handleIntent(getIntent());

        showMessageOnFirstLaunch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onCreate, handleIntent has usually built a player already, so this branch runs
        // after a pause released it, or when no video could be prepared. The stored expression is
        // then reloaded and prepared without starting playback.
        if (player == null) {
            loadCurrentExpression();
            Expression expression = getCurrentExpression();
            if (expression != null) {
                setVideo(expression);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Nulling the released player is what makes onResume rebuild it and makes the other
            // callbacks skip player work while paused.
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        favouritesDb.close();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager)getSystemService(SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)searchMenuItem.getActionView();
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // Kept so handleIntent can collapse the search view after a hit; when handleIntent runs
        // from onCreate, the menu does not exist yet and this is still null.
        appMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button, which onCreate gives the menu icon, opens the navigation drawer
            // from the start edge.
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The favourites and all-expressions items switch the list mode and are checked. Help
        // opens the resource link with ACTION_VIEW, and about starts InfoActivity. The drawer
        // closes in every case.
        if (id == R.id.nav_favourites) {
            favourites.setActive(true);
            item.setChecked(true);
        } else if (id == R.id.nav_all_expressions) {
            favourites.setActive(false);
            item.setChecked(true);
        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.link_online_help)));
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, InfoActivity.class);
            startActivity(intent);
        }

        drawerLayout.closeDrawers();
        // Returning true only for the two mode items lets the drawer mark just those as selected.
        return id == R.id.nav_favourites || id ==R.id.nav_all_expressions;
    }

    @Override
    public void onFavouritesStateChanged(int type) {
        // Item changes may add or remove the current expression, so the star on the video is
        // redrawn; other change types are ignored here.
        if (type == Favourites.ITEMS_STATE) {
            updateFavouriteIcon();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        updateVideoUI();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        updateVideoUI();
    }

    /**
     * Keeps the overlays in step with the player. The spinner shows only while buffering. The
     * replay icon is hidden while buffering or playing and is shown otherwise. For example,
     * STATE_READY with playWhenReady false hides the spinner and shows the replay icon.
     */
    private void updateVideoUI() {
        if (player == null) {
            return;
        }

        int playbackState = player.getPlaybackState();
        boolean playWhenReady = player.getPlayWhenReady();

        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if ((playbackState == Player.STATE_BUFFERING || (playbackState == Player.STATE_READY && playWhenReady))) {
            replayIcon.setVisibility(View.GONE);
        } else {
            replayIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Errors appear as a long snackbar with the player's message appended; the player is
        // neither released nor retried here.
        View contentView = findViewById(R.id.contentLayout);
        Snackbar.make(contentView, getString(R.string.msg_video_error) + ": " + error.getMessage(), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {

    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with an invalid id and section rows carry no expression and are ignored.
        if (id == ExpressionAdapter.InvalidExpressionId) {
            return;
        }

        if (id == ExpressionAdapter.SectionId) {
            LogD.Log(LOG_TAG, "Clicked a section");
            return;
        }

        // Any other row id is used as the expression index, narrowed to int; a null lookup is
        // logged and the click is ignored.
        Expression expression = expressionFactory.getExpression((int)id);
        if (expression == null) {
            LogD.Log(LOG_TAG,"onItemClick(): Couldn't get an expression for id '"+id+"'");
            return;
        }
        // selectExpression is false here, so the list selection stays where the tap put it.
        playVideo(expression, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (player == null) {
            return false;
        }

        // A tap replays the clip when it has ended or is paused while ready. For example, a clip
        // that ended seeks back to 1000 ms and plays. Returning false leaves the event to the
        // PlayerView's own touch handling.
        if (player.getPlaybackState() == Player.STATE_ENDED ||
                (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady())) {
            player.seekTo(VIDEO_START_OFFSET_MS);
            player.setPlayWhenReady(true);
        }
        return false;
    }

    @Override
    public void onClick(@NonNull View v) {

        // The label and the button both toggle the speed, and the player's current speed decides
        // the direction. At 1.0, the controls take the enabled colour, the label shows the slow
        // text and the speed drops to 0.5. Any other speed returns to 1.0 with the disabled
        // colour.
        if (v.getId() == R.id.speedLabel || v.getId() == R.id.slowSpeedButton) {
            if (player == null) {
                return;
            }

            PlaybackParameters currentPlaybackParams = player.getPlaybackParameters();
            if (currentPlaybackParams.speed == NORM_SPEED) {
                int color = ContextCompat.getColor(this,R.color.colorVideoOverlayButtonEnabled);
                slowSpeedButton.setColorFilter(color);
                speedLabel.setTextColor(color);
                speedLabel.setText(getString(R.string.slow_speed_text));
                player.setPlaybackParameters(new PlaybackParameters(SLOW_SPEED, NORM_SPEED));
            } else {
                int color = ContextCompat.getColor(this,R.color.colorVideoOverlayButtonDisabled);
                slowSpeedButton.setColorFilter(color);
                speedLabel.setTextColor(color);
                speedLabel.setText(getString(R.string.norm_speed_text));
                player.setPlaybackParameters(new PlaybackParameters(NORM_SPEED, NORM_SPEED));
            }
        } else if (v.getId() == R.id.favouriteIconVideo) {
            Expression expression = getCurrentExpression();
            if (expression != null) {
                // Toggles the current expression's index in favourites. The star itself is redrawn
                // in onFavouritesStateChanged when an ITEMS_STATE change is reported.
                if (favourites.contains(expression.getIdx())) {
                    favourites.remove(expression.getIdx());
                } else {
                    favourites.add(expression.getIdx());
                }
            }
        }
    }

    protected void handleIntent(Intent intent) {
        boolean launchedFromLauncher = false;
        // A null intent, or ACTION_MAIN with either no categories or CATEGORY_LAUNCHER, counts as
        // a launcher start. Such a start resumes the stored expression. It falls back to the one
        // for "hallo" when nothing is stored or the stored video needs a missing network.
        if ((intent == null || Intent.ACTION_MAIN.equals(intent.getAction())) &&
                (intent == null || intent.getCategories() == null || intent.getCategories().contains(Intent.CATEGORY_LAUNCHER))) {
            launchedFromLauncher = true;
        }


        if (launchedFromLauncher) {
            loadCurrentExpression();
            Expression expression = getCurrentExpression();
            if (expression == null || !videoSourceAvailable(videoNames.get(expression.getIdx()))) {
                expression = expressionFactory.getExpression("hallo");
            }
            if (expression != null) {
                playVideo(expression, true);
            }
        }

        // Search intents take the first suggestion row for the query and read column 2 as the
        // index text; view intents carry the index text in EXTRA_DATA_KEY.
        boolean queryIntent = intent != null && Intent.ACTION_SEARCH.equals(intent.getAction());
        boolean viewIntent = intent != null && Intent.ACTION_VIEW.equals(intent.getAction());

        String data = "";
        if (queryIntent) {
            String searchInput = intent.getStringExtra(SearchManager.QUERY);
            Cursor suggestions = SuggestionProvider.getSuggestions(searchInput, expressions);
            if (suggestions != null && suggestions.getCount() > 0) {
                suggestions.moveToFirst();
                data = suggestions.getString(2);
            }
        } else if (viewIntent) {
            data = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
        }

        Expression expression;
        try {
            // Empty or null data gives no expression, and non-numeric text is logged and treated
            // as not found; text such as "12" looks up index 12.
            expression = data != null && !data.isEmpty() ? expressionFactory.getExpression(Integer.parseInt(data)) : null;
        } catch(NumberFormatException e) {
            expression = null;
            Log.e(LOG_TAG, "Non integer video index: '" + data + "'");
        }
        if (expression != null) {
            if (appMenu != null) {
                MenuItem searchMenuItem = appMenu.findItem(R.id.action_search);
                if (searchMenuItem != null) {
                    searchMenuItem.collapseActionView();
                }
            }
            selectExpressionInListView(expression);
            playVideo(expression, true);
        } else if (queryIntent || viewIntent) {
            showSnackBar(getString(R.string.msg_expression_not_found));
        }

    }

    protected void showMessageOnFirstLaunch() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // The stored version code defaults to -1, so the first run always shows the dialog. Later,
        // the dialog shows only when the build number rose and AppInfo reports a major version.
        // For example, stored 5, current 6 and not major gives no dialog, and 6 is stored.
        long currentBuildNr = AppInfo.getVersionCode(this);
        long lastRunBuildNr = sharedPreferences.getLong("lastRunVersionCode", -1);

        if (lastRunBuildNr < currentBuildNr) {
            if (AppInfo.isMajorVersion(this) || lastRunBuildNr == -1) {
                FirstLaunchDialog.newInstance().show(getFragmentManager(), "dialog");
            }

            // Store last executed build nr
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("lastRunVersionCode", currentBuildNr);
            editor.apply();
        }
    }

    protected void playVideo(Expression expression, boolean selectExpression) {
        // Both playVideo and setVideo update the label only when prepareVideo succeeded, so a
        // missing network keeps the previous label. playVideo autostarts and selects the row only
        // on request, while setVideo stays paused and always selects.
        if (prepareVideo(expression, true)) {
            videoLabel.setText(expression.getString());
            if (selectExpression) {
                selectExpressionInListView(expression);
            }
        }
    }

    protected void setVideo(Expression expression) {
        if (prepareVideo(expression, false)) {
            videoLabel.setText(expression.getString());
            selectExpressionInListView(expression);
        }
    }

    private boolean prepareVideo(Expression expression, boolean playWhenReady) {
        // The video name is taken from videoNames at the expression's index, and the provider maps
        // it to a source with a path and a needsConnection flag.
        String videoName = videoNames.get(expression.getIdx());
        VideoSource videoSource = videoSourceProvider.getVideoSource(videoName);

        // This check returns false before the player, the label or the current expression change;
        // the only effect is the snackbar.
        if (!videoSourceAvailable(videoName)) {
            LogD.Log(LOG_TAG, "Tried to play a video when the video source was not available");
            showSnackBar(getString(R.string.msg_not_connected));
            return false;
        }

        Context applicationContext = getApplication().getApplicationContext();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                applicationContext, Util.getUserAgent(
                applicationContext, getString(R.string.app_name)));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoSource.sourcePath)));

        // The player is built lazily on first use or after onPause released it, and it reports
        // state and errors back to this activity.
        if (player == null) {
            player = new ExoPlayer.Builder(applicationContext).build();
            player.addListener(this);
            videoView.setPlayer(player);
        }

        // The media is set and prepared before the seek to the start offset, and playWhenReady is
        // applied only after the speed.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.seekTo(VIDEO_START_OFFSET_MS);
        // The speed label's text is the only memory of slow mode, so a player rebuilt after a
        // pause gets 0.5 back here.
        if (getString(R.string.slow_speed_text).equals(speedLabel.getText())) {
            player.setPlaybackParameters(new PlaybackParameters(SLOW_SPEED, NORM_SPEED));
        }
        player.setPlayWhenReady(playWhenReady);
        // Only an expression whose video was prepared becomes current and is stored, and then the
        // star is refreshed for it.
        setAndStoreCurrentExpression(expression);
        updateFavouriteIcon();

        return true;
    }

    protected boolean videoSourceAvailable(String videoName) {
        boolean videoSourceAvailable = true;
        VideoSource videoSource = videoSourceProvider.getVideoSource(videoName);

        // Sources without needsConnection always count as available. Others need an active network
        // that is connected or connecting, and no active network counts as unavailable.
        if (videoSource.needsConnection) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            videoSourceAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return videoSourceAvailable;
    }

    protected Expression getCurrentExpression() {
        return internalCurrentExpression;
    }

    /**
     * Stores the expression text, not its index. loadCurrentExpression looks the expression up
     * by that text.
     */
    protected void setAndStoreCurrentExpression(Expression expression) {
        internalCurrentExpression = expression;

        // We need to store the last used expression, so when the app is closed and reopened,
        // the (almost) the same video is shown as before.
        SharedPreferences sharedPreferences = getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastPlayedExpression", expression.getString());
        editor.apply();
    }

    protected void loadCurrentExpression() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Looks the expression up by the text that setAndStoreCurrentExpression saved, with an
        // empty default when nothing is stored; callers treat a null result as having no current
        // expression.
        String expressionText = sharedPreferences.getString("lastPlayedExpression", "");
        internalCurrentExpression = expressionFactory.getExpression(expressionText);
    }

    protected void showToast(String message) {
        Context context = getApplication().getApplicationContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    protected void showSnackBar(String message) {
        View contentView = findViewById(R.id.contentLayout);
        Snackbar.make(contentView, message, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    private void updateFavouriteIcon() {
        Expression expression = getCurrentExpression();
        if (expression != null) {
            // Shows a filled star when the current expression's index is a favourite and an
            // outline otherwise; with no current expression, the icon is left unchanged.
            favouriteIconVideo.setImageResource(favourites.contains(expression.getIdx()) ? R.drawable.ic_star_blue_24dp : R.drawable.ic_star_blue_border_24dp);
        }
    }

    /**
     * InvalidViewPosition means the adapter has no row for this expression. The selection is then
     * left unchanged and the miss is logged.
     */
    private void selectExpressionInListView(@NonNull Expression expression) {
        int viewPositionNo = expressionAdapter.getViewPositionByExpressionIdx(expression.getIdx());
        if (viewPositionNo != ExpressionAdapter.InvalidViewPosition) {
            listView.requestFocusFromTouch();
            listView.setSelection(viewPositionNo);
        } else {
            LogD.Value(
                    LOG_TAG,
                    "selectExpressionInListView(): Attempt to select a view using an invalid viewPosition",
                    viewPositionNo);
        }
    }
}
