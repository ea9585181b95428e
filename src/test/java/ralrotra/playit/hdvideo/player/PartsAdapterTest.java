/*
 * Exercises the app's list, grid and pager adapters, a page transformer, a parcelable model and a
 * question list inside a bare AppCompatActivity whose FrameLayout content is the parent for every
 * created view. The helper show flattens a view tree into a string of visible texts, Glide request
 * models and play badges, so each test compares rendered rows as plain strings. The helper rows
 * builds and binds one holder per adapter position, and pages idles the main looper before reading
 * a ViewPager's attached children. Adapter click listeners record the clicked view's tag into
 * clicks.
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.ThumbnailRequestCoordinator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import ralrotra.playit.hdvideo.player.superactivity.superShowImageActivity;
import ralrotra.playit.hdvideo.player.superadapter.*;
import ralrotra.playit.hdvideo.player.supermodel.*;
import ralrotra.playit.hdvideo.player.superutils.ZoomInPageTransformer;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDataBinder;
import ralrotra.playit.hdvideo.player.superutils.superGlobal;

public class PartsAdapterTest extends MediaTestBase {
    AppCompatActivity activity;
    FrameLayout parent;
    /**
     * Positions reported by adapter click listeners, read from each clicked view's tag; JUnit
     * builds a new instance per test method, so each test starts with an empty list.
     */
    List<Integer> clicks = new ArrayList<>();

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so views added to it can be
        // laid out when the looper is idled.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /** Visible texts, Glide models and play badges of a view, in layout order. */
    static String show(View v) {
        // A hidden or gone view adds nothing, children included, so an ad row or anything the
        // adapter hides yields an empty string.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        // Either badge id becomes the word "play" and the walk stops there, so a badge never
        // reports its own image model.
        if (v.getId() == R.id.imgVideo || v.getId() == R.id.ivVideo) return "play ";
        // Glide keeps its request in the view's tag under this id; when a thumbnail was also
        // requested, the coordinator wraps it and its "full" request holds the model actually
        // loaded.
        Object request = v.getTag(R.id.glide_custom_view_target_tag);
        if (request instanceof ThumbnailRequestCoordinator) request = ReflectionHelpers.getField(request, "full");
        // The model is the value passed to Glide's load, here the file path, so a cover shows as
        // "/cover.jpg ".
        String s = request == null ? "" : ReflectionHelpers.getField(request, "model") + " ";
        // Children are appended in index order, which is why a row reads its image model before
        // its label, e.g. "/cover.jpg Paris (4 items)".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += show(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private List<String> rows(RecyclerView.Adapter adapter, List<View> views) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and bindViewHolder run the adapter's create and bind steps without
            // a laid-out RecyclerView; views keeps each item view so a test can click it by
            // position, and callers that pass the same list again append after the earlier
            // entries.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
            // trim drops the trailing space that every fragment from show carries.
            rows.add(show(holder.itemView).trim());
        }
        return rows;
    }

    /** The pager's pages by their position tag. */
    static TreeMap<Object, String> pages(ViewPager pager) {
        // Idling runs the pending layout so the pager has created its current page and neighbours
        // before the children are read.
        idle();
        TreeMap<Object, String> pages = new TreeMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page's tag is its position, as the asserts show; the TreeMap sorts by that key
            // so the printed map does not depend on child order.
            pages.put(pager.getChildAt(i).getTag(), show(pager.getChildAt(i)).trim());
        }
        return pages;
    }

    @Test
    public void placeAlbumsShowCountAndCoverHideAdsAndClickByPosition() {
        // The middle entry is an ad placeholder, rendered empty. Paris has no image list, so its
        // row shows the given cover and count 4; Rome has two images, so its row shows the first
        // one and the list size 2, ignoring its own cover path and the 9.
        List<PlacesAlbums> albums = new ArrayList<>(Arrays.asList(
                new PlacesAlbum("Paris", "/cover.jpg", 4, null), new AdLocation(),
                new PlacesAlbum("Rome", "/unused.jpg", 9, Arrays.asList(new PlacesImages("/r1.jpg"), new PlacesImages("/r2.jpg")))));
        List<View> views = new ArrayList<>();
        superPlaceAdapter adapter = new superPlaceAdapter(albums, activity, v -> clicks.add((Integer) v.getTag()));
        List<String> rows = rows(adapter, views);
        assertEquals(Arrays.asList("/cover.jpg Paris (4 items)", "", "/r1.jpg Rome (2 items)"), rows);
        // Both the row and its llSelected child report position 2 from the tag, so clicks becomes
        // [2, 2].
        views.get(2).performClick();
        views.get(2).findViewById(R.id.llSelected).performClick();
        assertEquals(Arrays.asList(2, 2), clicks);
        // The filter runs on a separate thread; the count is still 3 when it returns and drops to
        // 1 only after idling, so the new list reaches the adapter through a main-thread post.
        runOnWorker(() -> adapter.filterNewData(new ArrayList<>(albums.subList(0, 1))));
        assertEquals(3, adapter.getItemCount());
        idle();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void timelineBindsHeadersAndItemsAndFiltersUnderHeaders() {
        Header h1 = new Header("1 May", "Paris");
        Header h2 = new Header("2 May", "Rome");
        ArrayList<ListItems> all = new ArrayList<>(Arrays.asList(h1, new ContentItem(1, "b", "P", "/x.MP4"),
                new ContentItem(2, "b", "P", "/y.jpg"), h2, new ContentItem(3, "b", "R", "/x2.jpg")));
        superSubPlaceAdapterSuper adapter = new superSubPlaceAdapterSuper(activity, new ArrayList<>(all), null, v -> clicks.add((Integer) v.getTag()));
        List<View> views = new ArrayList<>();
        List<String> full = rows(adapter, views);
        // Headers render date then place; the ".MP4" item still gets a play badge, so the
        // upper-case extension is taken as a video here.
        assertEquals(Arrays.asList("1 May Paris", "/x.MP4 play", "/y.jpg", "2 May Rome", "/x2.jpg"), full);
        // Position 4 is the only item under the second header, and its tag carries that position.
        views.get(4).performClick();
        assertEquals(Arrays.asList(4), clicks);
        // "x" keeps /x.MP4 and /x2.jpg with both headers; "y" keeps only /y.jpg and its header, so
        // a header with no matching item is dropped; an empty query restores the full list.
        adapter.placeFilter(all, "x");
        assertEquals(Arrays.asList("1 May Paris", "/x.MP4 play", "2 May Rome", "/x2.jpg"), rows(adapter, views));
        adapter.placeFilter(all, "y");
        assertEquals(Arrays.asList("1 May Paris", "/y.jpg"), rows(adapter, views));
        adapter.placeFilter(all, "");
        assertEquals(full, rows(adapter, views));
        ArrayList<ListItems> oslo = new ArrayList<>(Arrays.asList(new Header("1 Apr", "Oslo"), new ContentItem(4, "b", "O", "/fjord.jpg"), new ContentItem(5, "b", "O", "/ferry.mp4")));
        // After filterNewData swaps in the Oslo data, placeFilter over that list finds ferry.mp4
        // and keeps its header.
        adapter.filterNewData(oslo);
        adapter.placeFilter(oslo, "ferry");
        assertEquals(Arrays.asList("1 Apr Oslo", "/ferry.mp4 play"), rows(adapter, views));
    }

    @Test
    public void recentGridShowsNoMediaViewWhenEmptyAndBadgesVideos() {
        LinearLayout noMedia = new LinearLayout(activity);
        noMedia.setVisibility(View.GONE);
        // The base setup leaves VIDEO_ALBUM_LIST empty, so the adapter starts with no items and
        // makes the no-media view visible.
        superRecentAdapter adapter = new superRecentAdapter(activity, noMedia);
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, noMedia.getVisibility());
        // Entries added to the shared list afterwards reach getView without a new adapter; the
        // .mp4 entry gets a badge and the .jpg entry does not.
        superConstants.VIDEO_ALBUM_LIST.add(new superCustomMedia(1, 3, 0, "", "b", "M", "/v.mp4"));
        superConstants.VIDEO_ALBUM_LIST.add(new superCustomMedia(2, 1, 0, "", "b", "M", "/a.jpg"));
        View first = adapter.getView(0, null, parent);
        assertEquals("/v.mp4 play", show(first).trim());
        // Passing the first row back as convertView checks that a reused row loses the video
        // badge.
        assertEquals("/a.jpg", show(adapter.getView(1, first, parent)).trim());
    }

    @Test
    public void controlRowsShowIconAndLabelAndFolderRowsTheName() {
        ArrayList<superControl> controls = new ArrayList<>(Arrays.asList(new superControl(R.drawable.placeholder, "Crop")));
        List<View> views = new ArrayList<>();
        assertEquals(Arrays.asList("Crop"), rows(new superControlAdapter(activity, controls), views));
        ImageView icon = views.get(0).findViewById(R.id.imgControl);
        // getCreatedFromResId proves the icon was built from the control's drawable id, not merely
        // that some drawable is set.
        assertEquals(R.drawable.placeholder, shadowOf(icon.getDrawable()).getCreatedFromResId());
        superFolderAdapter folders = new superFolderAdapter(activity, new ArrayList<>(Arrays.asList(new superAlbum("b", "/sd/DCIM/Camera", "/p", 1, 1))));
        // A folder row shows only the last path segment, so "/sd/DCIM/Camera" reads "Camera".
        assertEquals("Camera", show(folders.getView(0, null, parent)).trim());
    }

    @Test
    public void slidePagesShowEachImageAndBadgeVideos() {
        superGlobal.FAVOURITE_LIST.add(new superCustomMedia(1, 3, 0, "", "b", "M", "/v.mp4"));
        superGlobal.FAVOURITE_LIST.add(new superCustomMedia(2, 1, 0, "", "b", "C", "/a.jpg"));
        // The "fav" type with position 1 opens the viewer on the second favourite; both pages
        // appear because the pager keeps one neighbour on each side by default.
        Intent intent = new Intent(activity, superShowImageActivity.class).putExtra("image_type", "fav").putExtra(superConstants.INT_position, 1);
        superShowImageActivity viewer = Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals("{0=/v.mp4 play, 1=/a.jpg}", pages(pager).toString());
        ArrayList<AllImageAlbum> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) images.add(new AllImageAlbum(i, "/p" + i + ".jpg", "b", "C", 0));
        pager = new ViewPager(activity);
        parent.addView(pager);
        // A new pager at position 0 over three images holds pages 0 and 1; jumping to 2 drops page
        // 0 and keeps 1 and 2.
        pager.setAdapter(new superSlideAdapter(activity, images, null));
        assertEquals("{0=/p0.jpg, 1=/p1.jpg}", pages(pager).toString());
        pager.setCurrentItem(2, false);
        assertEquals("{1=/p1.jpg, 2=/p2.jpg}", pages(pager).toString());
    }

    @Test
    public void zoomTransformerScalesByDistanceAndHidesFarPages() {
        View page = new View(activity);
        // A width of 200 puts the centred pivot at x 100.
        page.layout(0, 0, 200, 100);
        ZoomInPageTransformer zoom = new ZoomInPageTransformer();
        zoom.transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 0);
        assertEquals(1f, page.getAlpha(), 0);
        assertEquals(100f, page.getPivotX(), 0);
        // Scale is 1 minus the distance from the centre: -0.25 gives 0.75 and 0.5 gives 0.5; at
        // 1.5, more than one page away, the page is fully transparent.
        zoom.transformPage(page, -0.25f);
        assertEquals(0.75f, page.getScaleY(), 0);
        zoom.transformPage(page, 0.5f);
        assertEquals(0.5f, page.getScaleX(), 0);
        zoom.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0);
    }

    @Test
    public void placeModelPassesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // All eleven values are written, then setDataPosition(0) rewinds so CREATOR reads them
        // back in write order; the list compares every getter and public field.
        new PlaceModel(4, 3, 99L, "t", "b", "Par", "/p.mp4", "ar", "ci", "st", "co").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PlaceModel m = PlaceModel.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList(4, 3, 99L, "t", "b", "Par", "/p.mp4", "ar", "ci", "st", "co"), Arrays.asList(m.getMediaId(), m.getMediaType(),
                m.getMediaTakenMilli(), m.getMediaTakenTime(), m.getMediaBucketId(), m.getMediaParent(), m.getMediaPath(), m.area, m.city, m.state, m.country));
    }

    @Test
    public void securityQuestionsAreAFreshListForEachCaller() {
        // Clearing the list one call returns must not touch the next call's list, which still has
        // the third question at index 2.
        superDataBinder.fetchQue().clear();
        assertEquals("In which city were you born?", superDataBinder.fetchQue().get(2));
    }
}
