/*
 * Builds an SVG that shows a gel image with spot markers and labels on top. The constructor sets
 * default CSS, a cross symbol and a group tree of whole_drawing holding gel_image, spots and
 * slabel groups. A gel image must be set through embedGelImage or setGelImageUrl before setWidth
 * or setHeight, which clamp the output size and derive the missing side from the image's aspect
 * ratio. Spots collect through addSvgSpot; render calls draw, which turns an asked centre and zoom
 * ratio into an origin, translates the drawing, sets the size and view box and draws each spot
 * before the base render runs.
 */
package fr.lanvatia.moulon.svgutils.svggelimage;

import fr.lanvatia.moulon.svgutils.SvgDocument;
import fr.lanvatia.moulon.svgutils.elements.SvgElementDrawBase;
import fr.lanvatia.moulon.svgutils.elements.SvgGroup;
import fr.lanvatia.moulon.svgutils.elements.SvgImage;
import fr.lanvatia.moulon.utils.Base64;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;

public class SvgGelImageDocument extends SvgDocument {
		
	/**
	 * Requested output size; null means getWidth and getHeight fall back to the gel image size.
	 */
	private Float svg_width;
	private	Float svg_height;
	
	/**
	 * Gel image size, null until an image is embedded or referenced by URL.
	 */
	private Float gel_image_width;
	private Float gel_image_height;
	/**
	 * Requested view centre; setting either coordinate defaults the other to 0 if unset.
	 */
	private	Float asked_x_center;
	private	Float asked_y_center;
	/**
	 * Offset of the visible region, 0 until draw recomputes it from the asked centre.
	 */
	private	Float origin_x;
	private	Float origin_y;
	
	/**
	 * Scales the gel image width into the view box width used by draw.
	 */
	private float zoomRatio = 1;
	private	SvgGroup gel_image_graph;
	private	SvgGroup whole_drawing;
	private	Vector<SvgSpot> arr_spots;
	private	Integer _spot_label_size;
	private URL spotBaseUrl;
	
	/**
	 * Starts as the spots group and its default cross; newSpotGroup replaces them for later spots.
	 */
	private SvgGroup currentSpotGroup;
	private SvgSpotSymbol currentSymbol;

	private SvgGroup groupSpots;
	private SvgGroup groupSpotsLabel;
	private SvgImage gelImage;
	
	public SvgGelImageDocument() throws Exception {
		super();
		this.arr_spots = new Vector<SvgSpot>();
		
		this.spotBaseUrl = null;
		
		origin_x = new Float(0);
		origin_y = new Float(0);
		svg_width = null;
		svg_height= null;
		asked_x_center = null;
		asked_y_center = null;
		gel_image_width = null;
		gel_image_height = null;


		this.setCssClass("svg", "");
		// Universal rule: every element gets a blue 1px stroke and no fill unless a more specific
		// rule overrides it.
		this.setCssClass(
				"*", 
				"fill:none;" + 
				"fill-rule:evenodd;" + 
				"stroke:blue;" + 
				"stroke-width:1px;" + 
				"stroke-linecap:butt;" + 
				"stroke-linejoin:miter;" + 
				"stroke-opacity:1;");
		this.setCssClass("text",
				"font-size:30px;" + 
				"text-anchor:middle;" + 
				"font-style:normal;" + 
				"font-weight:normal;" + 
				"font-family:Bitstream Vera Sans;" + 
				"stroke-opacity:1;" +
				"fill-opacity:1");
		
		// SVG paints later siblings on top, so this order puts the image under the spots and the
		// spots under the labels.
		whole_drawing = this.getSvgRoot().newGroup();
		whole_drawing.setId("whole_drawing");
		gel_image_graph = whole_drawing.newGroup();
		gel_image_graph.setId("gel_image");
		groupSpots = whole_drawing.newGroup();
		groupSpots.setId("spots");
		currentSpotGroup = groupSpots;
		groupSpotsLabel = whole_drawing.newGroup();
		groupSpotsLabel.setId("slabel");
		
		// The default symbol is a cross 6 units long, used by addSvgSpot calls that pass no
		// symbol.
		currentSymbol = new SvgSpotSymbol(this, "cross");
		currentSymbol.drawCross(new Float(6));
		
		this._spot_label_size=12;
		// "xMinYMin meet" scales the drawing to fit whole inside the viewport, aligned to the
		// top-left corner.
		this.getSvgRoot().setPreserveAspectRatio("xMinYMin meet");
	}
	
	public float getZoomRatio() {
		return zoomRatio;
	}
	
	public SvgSpotSymbol newSvgSpotSymbol(String id) {
		return new SvgSpotSymbol(this, id);
	}
	
	/**
	 * The new group nests under the spots group; a null symbol keeps the previous current symbol.
	 */
	public void newSpotGroup(String spotGroupName, String classname, SvgSpotSymbol symbol) throws Exception {
		currentSpotGroup = groupSpots.newGroup();
		currentSpotGroup.setId(spotGroupName);
		currentSpotGroup.setCssClass(classname);
		if(symbol != null)
			currentSymbol = symbol;
	}

	protected SvgGroup getCurrentSpotGroup() {
		return currentSpotGroup;
	}
	
	public void setSpotBaseUrl(URL urlBase) {
		this.spotBaseUrl = urlBase;
	}

	public URL getSpotBaseUrl() {
		return this.spotBaseUrl;
	}
	
	public void setZoomRatio(Float zoomRatio) throws Exception {
		
		// With null, the ratio becomes svg_width / gel_image_width, e.g. 500 / 1000 = 0.5; both
		// must be set, since unboxing a null throws NullPointerException.
		if(zoomRatio == null)
			zoomRatio = svg_width / gel_image_width;
 
		this.zoomRatio = zoomRatio;
	}

	public void setWidth(Float width) throws Exception {
		if(this.gel_image_width == null)
			throw new Exception("unable to set SVG width before setting gel image");

		this.svg_width = width;

		// A null width clears both sides, so getWidth and getHeight fall back to the gel image
		// size.
		if(this.svg_width == null) {
			this.svg_height = null;
			return;
		}
		
		// The width is clamped between 100 and the gel width, so with a 1000 by 800 gel
		// setWidth(2000) stores 1000.
		if(width < 100)
			this.svg_width = new Float(100);
		
		if(width > this.gel_image_width)
			this.svg_width = this.gel_image_width;
 
		// The height follows from the aspect ratio, 1000 * 800 / 1000 = 800; setHeight finds
		// svg_width already set, so the recursion stops after one step.
		if(this.svg_height == null) {
			setHeight(this.svg_width * (this.gel_image_height / this.gel_image_width));
		}
	}
	
	public void setHeight(Float height) throws Exception {
		if(this.gel_image_height == null)
			throw new Exception("unable to set SVG height before setting gel image");

		this.svg_height = height;

		if(this.svg_height == null) {
			this.svg_width = null;
			return;
		}
		
		if(height < 100)
			this.svg_height = new Float(100);
	
		if(height > this.gel_image_height)
			this.svg_height = this.gel_image_height;

		// Same aspect-ratio completion as setWidth, run only when no width is set yet.
		if(this.svg_width == null)
			setWidth(this.svg_height * (this.gel_image_width / this.gel_image_height));
	}
		
	public void setXcenter(float x) {
		this.asked_x_center = new Float(x);
		if(asked_y_center == null)
			asked_y_center = new Float(0);
	}
	
	public void setYcenter(float y) {
		this.asked_y_center = new Float(y);
		if(asked_x_center == null)
			asked_x_center = new Float(0);
	}

	public Vector<SvgSpot> getSpotList() {
		return arr_spots;
	}
	
	public Float getWidth() {
		if(svg_width == null)
			return gel_image_width;
		else
			return svg_width;
	}
	
	public Float getHeight() {
		if(svg_height == null)
			return gel_image_height;
		else
			return svg_height;
	}
	
	public Float getOrigineX() {
		return origin_x;
	}
	
	public Float getOrigineY() {
		return origin_y;
	}
	
	/**
	 * The spot uses the current symbol and is stored for draw to render later.
	 */
	public SvgSpot addSvgSpot(float x, float y) throws Exception {

		SvgSpot the_spot = new SvgSpot(this, x, y, currentSymbol);
		arr_spots.add(the_spot);

		return the_spot;
	}

	public SvgSpot addSvgSpot(float x, float y, SvgSpotSymbol symbol) throws Exception {
		
		SvgSpot the_spot = new SvgSpot(this, x, y, symbol); 
		
		arr_spots.add(the_spot);
		
		return the_spot;
	}

	/**
	 * Without gel dimensions this throws, which render catches, so the base render then runs
	 * without any drawing.
	 */
	private void draw() throws Exception {
		
		if(gel_image_width == null) {
			throw new Exception("cannot draw gel image if gel_image_width is NULL ");
		}
		if(gel_image_height == null) {
			throw new Exception("cannot draw gel image if gel_image_height is NULL ");
		}

		// Width of the visible region; with a 1000 gel and zoom 0.5 it is 500, and an asked x of
		// 700 gives origin_x = 700 - 250 = 450.
		float realWidth = gel_image_width * zoomRatio;
		
		if((asked_x_center != null) && (svg_width != null)) {
			if(svg_width < gel_image_width) {
				origin_x = asked_x_center - realWidth / 2;
			}
			// The region is kept inside the right edge, then the left edge; the left check runs
			// last, so it wins when the region is wider than the image.
			if(origin_x > gel_image_width - realWidth) {
				origin_x = gel_image_width - realWidth;
			}
			if(origin_x <= 0) {
				origin_x = new Float(0);
			}
		}
		
		if((asked_y_center != null) && (svg_height != null)) {
			// The visible height keeps the output aspect ratio, e.g. 500 * 800 / 1000 = 400.
			float realHeight = realWidth * (svg_height / svg_width);
			
			if(svg_height < gel_image_height) {
				origin_y = asked_y_center - realHeight / 2;
			}
			if(origin_y > gel_image_height - realHeight) {
				origin_y = gel_image_height - realHeight;
			}
			if(origin_y <= 0) {
				origin_y = new Float(0);
			}
		}
		
		// Shifting by the negative origin brings the chosen region to the view box origin.
		whole_drawing.translate((float)-origin_x, (float)-origin_y);
		
		// Only an explicit output size sets the root size and view box; otherwise the root keeps
		// the gel size set when the image was loaded.
		if(this.svg_height != null) {
			getSvgRoot().setWidth(svg_width);
			getSvgRoot().setHeight(svg_height);
			getSvgRoot().setViewBox(0, 0, gel_image_width * zoomRatio, gel_image_width * zoomRatio * svg_height / svg_width);
		}

		// Spots are drawn after the translation, in the order they were added.
		for (int i= 0; i < arr_spots.size(); i++) {
			arr_spots.get(i).drawSvgSpot();
		}
	}
	
	/**
	 * Any failure while embedding is reported as one generic exception, and the finally block
	 * closes the file stream either way.
	 */
	public void embedGelImage(File filename) throws Exception {
		FileInputStream isFile = new FileInputStream(filename);
		
		try {
			SvgImage image = this.gel_image_graph.newImage(isFile);
			this.gelImage = image;
			setGelImageWidth(image.getWidth());
			setGelImageHeight(image.getHeight());
		
			this.getSvgRoot().setWidth(gel_image_width);
			this.getSvgRoot().setHeight(gel_image_height);
		} catch (Exception e) {
			throw new Exception("error embedding gel image");
		} finally {
			isFile.close();
		}
	}
	
	/**
	 * The caller supplies the dimensions because no image data is read here.
	 */
	public void setGelImageUrl(URI image_url, float width, float height) throws Exception {
		if (image_url == null)
			throw new Exception("setGelImageUrl(URL image_url, float width, float height) image_url is NULL");
		
		setGelImageWidth(width);
		setGelImageHeight(height);
		
		this.getSvgRoot().setWidth(gel_image_width);
		this.getSvgRoot().setHeight(gel_image_height);
		
		this.gel_image_graph.newImage(image_url, gel_image_width, gel_image_height);
	}

	public Float getGelImageHeight() {
		return this.gel_image_height;
	}
	
	public Float getGelImageWidth() {
		return this.gel_image_width;
	}
	
	private void setGelImageHeight(float h) {
		this.gel_image_height = new Float(h);
	}
	
	private void setGelImageWidth(float w) {
		this.gel_image_width = new Float(w);
	}	
	
	/**
	 * The stream is left open for the caller to close.
	 */
	public void embedGelImage(InputStream is) throws Exception {
		this.gelImage = gel_image_graph.newImage(is);
		this.gel_image_width = this.gelImage.getWidth();
		this.gel_image_height = this.gelImage.getHeight();
		
		this.getSvgRoot().setWidth(gel_image_width);
		this.getSvgRoot().setHeight(gel_image_height);
	}
	
	/**
	 * Needs an image set through embedGelImage, since setGelImageUrl leaves gelImage unset; the
	 * prefix length is cut off before Base64 decoding.
	 */
	public BufferedImage getEmbededGelBufferedImage() throws Exception {
		BufferedImage image_buf = null;
		
		String offset = "data:image/jpg;base64,";
		String image_base64 = gelImage.getHref().substring(offset.length());
		
		image_buf = ImageIO.read(new ByteArrayInputStream(Base64.decode(image_base64)));
		
		return image_buf;		
	}
	
	/**
	 * The base size scales with gel height, e.g. 12 * 800 / 1000 = 9.6, truncated by intValue to
	 * 9.
	 */
	public Integer get_spot_label_size() {
		if(gel_image_height == null)
			return _spot_label_size;
		else {
			Float result = (float) _spot_label_size * gel_image_height / 1000;
			return result.intValue();
		}
	}
	
	public SvgElementDrawBase getSpotLabelGroup() {
		return groupSpotsLabel;
	}
	
	/**
	 * Drawing errors are only printed, so the base render always runs afterwards.
	 */
	protected void render() {
		try {
			this.draw();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.render();
	}
}
