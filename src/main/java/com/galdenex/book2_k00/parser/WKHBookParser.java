/*
 * Builds a WKHBook from book.json. loadJSONFromBook reads the file through Files and passes the
 * object to loadBook, which fills the book created in the constructor. loadBook reads the
 * top-level metadata first, then the chapters array, then the pages array. For each page it parses
 * the buttons and attaches a detail object chosen by each button's modalType. Any exception stops
 * parsing and is logged, leaving the book filled only up to that point, and getBook returns that
 * same instance.
 */
package com.galdenex.book2_k00.parser;

import android.graphics.PointF;
import android.graphics.RectF;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WKHBookParser {

	// MARK: - Instance Variables
	private String TAG = "WKHBookParser";

	// MARK: - Constructors
	public WKHBookParser() {
		// The book is created here rather than in loadBook, so getBook never returns null, even
		// when parsing fails. A second load on the same parser appends to these same lists.
		book = new WKHBook();
	}
	
	public void loadJSONFromBook(String bookID) {
		Files WKFile = new Files();
		// The JSON is loaded through Files.PageJsonStream with DM.m_nBookIndexString and the fixed
		// name book.json. If that returns null, the first access in loadBook throws, and the catch
		// for Exception logs it.
		JSONObject data = WKFile.PageJsonStream( DM.m_nBookIndexString, "book.json" );
		loadBook( data );
		
	}
	
	// MARK: - Private Instance Functions
	private void loadBook(JSONObject data) {
		try {

			// From here on, everything is read from the nested book object. Any missing required
			// key throws a JSONException and skips all the remaining steps.
			data = data.getJSONObject("book");
			this.book.bookID = data.getString("bookID");
			this.book.title = data.getString("title");
			this.book.publishDate = data.getString("publishDate");
			this.book.version = data.getString("version");
			
			// getBoolean and getInt throw when their key is absent, so preview and startPage are
			// required.
			this.book.preview = data.getBoolean("preview");			
			this.book.startPage = data.getInt("startPage");
			
			
			// MARK: -Load chapters
			JSONArray _chapters = null;
			// Chapters are appended in array order. pageIndex is stored as given and is not
			// checked against the pages list.
			_chapters = data.getJSONArray("chapters");
			
			for (int i = 0; i < _chapters.length(); i++) {
				JSONObject _chapter = null;
				_chapter = _chapters.getJSONObject(i);

				WKHChapter chapter = new WKHChapter();
				chapter.chapterID = _chapter.getString("chapterID");
				chapter.title = _chapter.getString("title");
				chapter.pageIndex = _chapter.getInt("pageIndex");

				this.book.chapters.add(chapter);
			}

			// MARK: -Load pages
			JSONArray _pages = null;
			_pages = data.getJSONArray("pages");
			
			for (int i = 0; i < _pages.length(); i++) {
				
				// A JSON null entry is still added, as null, so that every page keeps its JSON
				// array position. For example, [page, null, page] gives a pages list of size 3
				// with a null at index 1.
				if( _pages.isNull(i) == false ){
					JSONObject _page = null;
					_page = _pages.getJSONObject(i);
	
					WKHPage page = new WKHPage();
	
					JSONArray _buttons = null;
					// buttons is required for every non-null page. An empty array gives a page
					// with no buttons.
					_buttons = _page.getJSONArray("buttons");
					
					for (int j = 0; j < _buttons.length(); j++) {
						JSONObject _button = null;
						_button = _buttons.getJSONObject(j);
	
						WKHButton button = new WKHButton();
	
						button.modalID = _button.getString("modalID");
						// modalType must be set before the detail branch below, because that
						// branch picks the detail object by comparing this value.
						button.modalType = WKHButton.ButtonActionModalType
								.getType(_button.getInt("modalType"));

						button.animationRepeat = _button.getBoolean("animationRepeat");
						button.animationDuration = (float)_button.getDouble("animationDuration");

						// MARK: -frame
						JSONObject _frame = null;
						_frame = _button.getJSONObject("frame");
						
						// RectF takes left, top, right and bottom, so here right holds the JSON
						// width and bottom holds the height. Code that reads this frame must use
						// them that way.
						button.frame = new RectF((float) _frame.getDouble("x"),
												(float) _frame.getDouble("y"),
												(float) _frame.getDouble("width"),
												(float) _frame.getDouble("height"));
	
						// images is optional. isNull is true both for a missing key and for a JSON
						// null, and in either case the images list is not touched.
						if(!_button.isNull("images")){
							JSONArray _images = _button
									.getJSONArray("images");
							
							for (int k = 0; k < _images.length(); k++) {
								String _image = _images.getString(k);
								button.images.add(_image);
							}
						}
						
						// soundFile is read for every button type, so a button without it aborts
						// the whole load.
						button.soundFile = _button.getString("soundFile");
	
						// Detail Objects
						if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_CHRONOLOGICAL_TABLE) {
							
							// The detail classes are inner classes of WKHButton, so each one is
							// created through the button instance with button.new.
							WKHButton.ModalTypeChronologicalTable chronologicalTable = button.new ModalTypeChronologicalTable();
							JSONObject _detailChronologicalTable = null;
							_detailChronologicalTable = _button.getJSONObject("detailChronologicalTable");
							chronologicalTable.image = _detailChronologicalTable.getString("image");
							chronologicalTable.currentY = (float)_detailChronologicalTable.getDouble("currentY");
							button.modalChronologicalTable = chronologicalTable;
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_PERSON) {
							
							WKHButton.ModalTypePerson person = button.new ModalTypePerson();
							
							JSONObject _detailPerson = null;
							_detailPerson = _button.getJSONObject("detailPerson");
									
							person.image = _detailPerson.getString("image");
							// The item is optional here. When present it is tagged
							// ITEM_TYPE_PERSON, whereas the test branch tags its item
							// ITEM_TYPE_ITEM.
							if(_detailPerson.isNull("item") == false) {
								JSONObject item = _detailPerson.getJSONObject("item");
								
								WKHButton.Item info = button.new Item();
								
								info.type = WKHButton.ItemType.ITEM_TYPE_PERSON;
								info.itemID = item.getString("itemID");
								info.itemName = item.getString("itemName");
																	
								
								person.personInfo = info;
							}
							button.modalPerson = person;
							
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_TEST) {
							WKHButton.ModalTypeTest test = button.new ModalTypeTest();
							JSONObject _detailTest = null;
							_detailTest = _button.getJSONObject("detailTest");
							test.image = _detailTest.getString("image");
							test.explainImage = _detailTest.getString("explainImage");
							
							if(_detailTest.isNull("item") == false) {
								JSONObject item = _detailTest.getJSONObject("item");
								
								WKHButton.Item info = button.new Item();
								
								info.type = WKHButton.ItemType.ITEM_TYPE_ITEM;
								info.itemID = item.getString("itemID");
								info.itemName = item.getString("itemName");
	
								test.itemInfo = info;
							}
							
							// questions is required for a test button, although the array may be
							// empty.
							JSONArray _questions = _detailTest.getJSONArray("questions");
			
							for (int k = 0; k < _questions.length(); k++) {
								JSONObject _question = null;
								_question = _questions.getJSONObject(k);
			
								WKHButton.Question question = button.new Question();
								question.type = WKHButton.QuestionType.getType(_question.getInt("type"));
			
								// The key is the singular answer, but it holds an array of
								// strings, which are added in order.
								JSONArray _answers = _question.getJSONArray("answer");
								
								for (int l = 0; l < _answers.length(); l++) {
									String _answer = _answers.getString(l);
									question.answer.add(_answer);
								}
	
								JSONObject _answerButtonPoint = null;
								_answerButtonPoint = _question.getJSONObject("answerButtonPoint");
								// answerButtonPoint is a single x and y point. answerShowFrame
								// uses the same four-value RectF layout as the button frame.
								question.answerButtonPoint = new PointF((float) _answerButtonPoint.getDouble("x"),
																		(float) _answerButtonPoint.getDouble("y"));
	
								JSONObject _answerShowFrame = null;
								_answerShowFrame = _question.getJSONObject("answerShowFrame");
								question.answerShowFrame = new RectF((float) _answerShowFrame.getDouble("x"),
																	(float) _answerShowFrame.getDouble("y"),
																	(float) _answerShowFrame.getDouble("width"),
																	(float) _answerShowFrame.getDouble("height"));
								
								test.questions.add(question);
							}
							
							button.modalTest = test;
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_MAP) {

							// blindFrame is read only for map buttons and is optional. It sits on
							// the button object, not inside detailMap.
							if (_button.isNull("blindFrame") == false) {
								JSONObject _blindFrame = null;
								_blindFrame = _button
										.getJSONObject("blindFrame");

								button.blindFrame = new RectF(
										(float) _blindFrame.getDouble("x"),
										(float) _blindFrame.getDouble("y"),
										(float) _blindFrame.getDouble("width"),
										(float) _blindFrame.getDouble("height"));
							}
							WKHButton.ModalTypeMap map = button.new ModalTypeMap();
							JSONObject _detailMap = null;
							_detailMap = _button.getJSONObject("detailMap");		
							map.image = _detailMap.getString("image");
							
							// pathsButtons is optional. Each entry carries x, y, width and height
							// as flat keys on the entry itself, not in a nested frame object.
							if(_detailMap.isNull("pathsButtons") == false) {
								JSONArray _pathButtons = _detailMap.getJSONArray("pathsButtons");
								
								for (int l = 0; l < _pathButtons.length(); l++) {
									JSONObject _pathButton = null;
									_pathButton = _pathButtons.getJSONObject(l);
		
									WKHButton.MapPathButton pathButton = button.new MapPathButton();
									
									pathButton.buttonImage = _pathButton.getString("buttonImage");
		
									pathButton.frame = new RectF((float) _pathButton.getDouble("x"),
																(float) _pathButton.getDouble("y"),
																(float) _pathButton.getDouble("width"),
																(float) _pathButton.getDouble("height"));
		
									pathButton.pathImage = _pathButton.getString("pathImage");
									pathButton.animationType = WKHButton.MapAnimationType
											.getType(_pathButton.getInt("animationType"));
									
									map.pathsButtons.add(pathButton);
								}
							}
							
							button.modalMap = map;
							
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_MOVIE) {
							
							WKHButton.ModalMovie movie = button.new ModalMovie();
							JSONObject _detailMovie = null;
							_detailMovie = _button.getJSONObject("detailMovie"); 
							movie.moviePath = _detailMovie.getString("moviePath");		
							button.modalMovie = movie;
							
						} else if ( button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_RELATION ) {
							
							WKHButton.ModalTypRelation relation = button.new ModalTypRelation();
							
							JSONObject _bookRelation = null;
							_bookRelation = _button.getJSONObject("detailRelation");
							
							relation.image = _bookRelation.getString("image");
							relation.bookID = _bookRelation.getString("bookID");
							
							// endPage is read only when startPage is present, and in that case it
							// is required. Without startPage, both fields are left unset.
							if( _bookRelation.isNull("startPage" ) == false ) {
								
								relation.startPage = _bookRelation.getInt("startPage");
								relation.endPage = _bookRelation.getInt( "endPage" );
								
							}
							
							button.modalRelation = relation;
							
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_HISTORIC_SITE) {

							WKHButton.ModalTypeHistoricSite site = button.new ModalTypeHistoricSite();
							
							JSONObject _detailHistoricSite = null;
							_detailHistoricSite = _button.getJSONObject("detailHistoricSite");
							
							site.mapURL = _detailHistoricSite.getString("mapURL");
							
							button.modalHistoricSite = site;
							
						} else if (button.modalType == WKHButton.ButtonActionModalType.BTN_TYPE_MOVE_TO_PAGE) {
							
							WKHButton.ModalTypeMoveToPage moveToPage = button.new ModalTypeMoveToPage();
							
							JSONObject _detailMoveToPage = null;
							_detailMoveToPage = _button.getJSONObject("detailMoveToPage");
							
							// page is required and is stored as given, with no range check against
							// the book's pages.
							moveToPage.page = _detailMoveToPage.getInt("page");
							
							button.modalMoveToPage = moveToPage;
						}
	
						page.buttons.add(button);
					}
	
					// The page is added only after all of its buttons are parsed, so a failure
					// inside a button leaves this page out of the list.
					this.book.pages.add(page);

				}else{
					// This null placeholder keeps the later pages at the same index as in the JSON
					// array.
					this.book.pages.add( null );
				}
			} // End Load Pages
		}
		catch (JSONException e) {
			
			// A JSONException from any required key ends the whole load. Chapters and pages added
			// before it stay in the book.
			GLog.e(TAG, "cobrain", e);

		}catch (Exception e) {
			
			// Other exceptions, such as the NullPointerException raised when data is null, are
			// logged the same way and also end the load.
			GLog.e( TAG, "cobrain", e);

		}
		
	}
	
	private WKHBook book;

	// MARK: - Accessory Functions
	public WKHBook getBook() {
		return book;
	}

}
