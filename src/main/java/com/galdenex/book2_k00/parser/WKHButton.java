/*
 * Describes one interactive page button: its frame, animation images and timing, sound file, blind
 * frame and the action type it triggers. modalType holds a ButtonActionModalType, and separate
 * holder fields carry data for several action kinds; every holder starts null, while the lists
 * start empty. Each enum pairs its constants with int codes and offers getType to turn a stored
 * number back into a constant. The holder classes are inner classes, so they are created through a
 * button instance, as in button.new ModalTypeMap().
 */
package com.galdenex.book2_k00.parser;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class WKHButton
{
	public RectF frame;
	/**
	 * Starts empty, as do the other lists in this class, so items can be appended without a null
	 * check.
	 */
	public ArrayList<String> images = new ArrayList<>();
	public boolean animationRepeat;
	public float animationDuration;
	public ButtonActionModalType modalType;
	public RectF blindFrame;
	public String soundFile;
	public String modalID;

	public enum MapAnimationType
	{
		MAP_ANIMATION_TYPE_FADE_IN(0),
		MAP_ANIMATION_TYPE_FADE_IN_OUT(1),
		;
		private final int value;

		MapAnimationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any code other than 0 or 1 returns null, so callers must check the result; getType(2)
		 * gives null.
		 */
		public static MapAnimationType getType(int value)
		{
			switch (value)
			{
				case 0:
					return MAP_ANIMATION_TYPE_FADE_IN;

				case 1:
					return MAP_ANIMATION_TYPE_FADE_IN_OUT;
				default:
					return null;
			}
		}
	}

	public enum AnswerType
	{
		ANSWER_TYPE_X(0),
		ANSWER_TYPE_O(1),
		;
		private final int value;

		AnswerType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Same pattern: 0 gives X, 1 gives O, and any other code gives null.
		 */
		public static AnswerType getType(int value)
		{
			switch (value)
			{
				case 0:
					return ANSWER_TYPE_X;

				case 1:
					return ANSWER_TYPE_O;
				default:
					return null;
			}
		}
	}

	public enum QuestionType
	{
		QUESTION_TYPE_MULTIPLE_CHOICE(0),
		QUESTION_TYPE_OX_CHOICE(1),
		QUESTION_TYPE_SHORT_ANSWER(2),
		/**
		 * COUNT is an ordinary constant here; getType(3) returns it rather than null.
		 */
		QUESTION_TYPE_COUNT(3),
		;
		private final int value;

		QuestionType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static QuestionType getType(int value)
		{
			switch (value)
			{
				case 0:
					return QUESTION_TYPE_MULTIPLE_CHOICE;

				case 1:
					return QUESTION_TYPE_OX_CHOICE;

				case 2:
					return QUESTION_TYPE_SHORT_ANSWER;

				case 3:
					return QUESTION_TYPE_COUNT;

				default:
					return null;
			}
		}
	}

	public enum ItemType
	{
		ITEM_TYPE_PERSON(0),
		ITEM_TYPE_ITEM(1),
		;
		private final int value;

		ItemType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static ItemType getType(int value)
		{
			switch (value)
			{
				case 0:
					return ITEM_TYPE_PERSON;

				case 1:
					return ITEM_TYPE_ITEM;
				default:
					return null;
			}
		}
	}

	public enum ButtonActionModalType
	{
		BTN_TYPE_NONE(0),
		BTN_TYPE_CHRONOLOGICAL_TABLE(1),
		BTN_TYPE_PERSON(2),
		BTN_TYPE_TEST(3),
		BTN_TYPE_MAP(4),
		BTN_TYPE_MOVIE(5),
		BTN_TYPE_RELATION(6),
		BTN_TYPE_HISTORIC_SITE(7),
		BTN_TYPE_BLIND(8),
		BTN_TYPE_SOUND(9),
		BTN_TYPE_TEXT_BLIND(10),
		BTN_TYPE_MOVE_TO_PAGE(11),
		BTN_TYPE_COUNT(12),
		;
		private final int value;

		ButtonActionModalType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Codes 0 to 12 map in declaration order, each matching its constant's value; negative or
		 * larger codes return null.
		 */
		public static ButtonActionModalType getType(int value)
		{
			switch (value)
			{
				case 0:
					return BTN_TYPE_NONE;
				case 1:
					return BTN_TYPE_CHRONOLOGICAL_TABLE;
				case 2:
					return BTN_TYPE_PERSON;
				case 3:
					return BTN_TYPE_TEST;
				case 4:
					return BTN_TYPE_MAP;
				case 5:
					return BTN_TYPE_MOVIE;
				case 6:
					return BTN_TYPE_RELATION;
				case 7:
					return BTN_TYPE_HISTORIC_SITE;
				case 8:
					return BTN_TYPE_BLIND;
				case 9:
					return BTN_TYPE_SOUND;
				case 10:
					return BTN_TYPE_TEXT_BLIND;
				case 11:
					return BTN_TYPE_MOVE_TO_PAGE;
				case 12:
					return BTN_TYPE_COUNT;
				default:
					return null;
			}
		}
	}

	public class ModalTypeChronologicalTable
	{
		public float currentY;
		public String image;
	}

	public class Item
	{
		public ItemType type;
		public String itemName;
		public String itemID;
	}

	public class ModalTypePerson
	{
		public String image;
		public Item personInfo;
	}

	public class Question
	{
		public QuestionType type;
		public PointF answerButtonPoint;
		public RectF answerShowFrame;
		public ArrayList<String> answer = new ArrayList<>();
	}

	public class ModalTypeTest
	{
		public String image;
		public String explainImage;
		public Item itemInfo;
		public ArrayList<Question> questions = new ArrayList<>();
	}

	public class ModalTypeMap
	{
		public String image;
		public ArrayList<MapPathButton> pathsButtons = new ArrayList<>();
	}

	public class MapPathButton
	{
		public MapAnimationType animationType;
		public RectF frame;
		public String buttonImage;
		public String pathImage;
	}

	public class ModalMovie
	{
		public String moviePath;
	}
	
	public class ModalTypRelation
	{
		public String image;
		public String bookID;
		public int startPage;
		public int endPage;
	}
	
	public class ModalTypeHistoricSite
	{
		public String mapURL;
	}

	public class ModalTypeMoveToPage
	{
		public int page;
	}

	public ModalTypeChronologicalTable modalChronologicalTable;
	public ModalTypePerson modalPerson;
	public ModalTypeTest modalTest;
	public ModalTypeMap modalMap;
	public ModalMovie modalMovie;
	public ModalTypRelation modalRelation;
	public ModalTypeHistoricSite modalHistoricSite;
	public ModalTypeMoveToPage modalMoveToPage;
}
