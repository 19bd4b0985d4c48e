/*
 * Implements RoomDao with fixed SQL run through Room's support classes. The constructor builds one
 * insertion adapter per table, one update adapter for rounds and two shared delete statements, and
 * every call reuses them. Writes go through insert or an explicit transaction; keyed reads bind
 * their key with byKey and map the first row with a RowReader in first, while getListCountry and
 * getHotLeagues walk the whole cursor. Each query and write first asserts that no suspending
 * transaction is open, and cursors and pooled statements are released in finally blocks.
 */
package app.branorio.footzone.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.branorio.footzone.data.db.entity.CountryEntity;
import app.branorio.footzone.data.db.entity.EventFixtureEntity;
import app.branorio.footzone.data.db.entity.FixturesByRoundEntity;
import app.branorio.footzone.data.db.entity.HeadToHeadEntity;
import app.branorio.footzone.data.db.entity.LeagueEntity;
import app.branorio.footzone.data.db.entity.LeaguesByCountryEntity;
import app.branorio.footzone.data.db.entity.RoundsEntity;
import app.branorio.footzone.data.db.entity.StandingEntity;
import app.branorio.footzone.data.db.entity.StatisticFixtureEntity;
import app.branorio.footzone.data.db.entity.TipListEntity;
import app.branorio.footzone.data.db.entity.TopScoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * RoomDao over the tables that FootzoneDatabase_Impl creates. Every save is INSERT OR REPLACE,
 * single-row getters return null when no row matches, and list getters return an empty list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  // The database that owns the connection, hands out the transactions each write runs in and backs
  // every statement below.
  private final RoomDatabase __db;

  // Each insertion adapter holds one table's INSERT OR REPLACE text and binding; Room compiles its
  // statement once and reuses it for later inserts.
  private final EntityInsertionAdapter<CountryEntity> __insertionAdapterOfCountryEntity;

  private final EntityInsertionAdapter<LeagueEntity> __insertionAdapterOfLeagueEntity;

  private final EntityInsertionAdapter<RoundsEntity> __insertionAdapterOfRoundsEntity;

  private final EntityInsertionAdapter<LeaguesByCountryEntity> __insertionAdapterOfLeaguesByCountryEntity;

  private final EntityInsertionAdapter<FixturesByRoundEntity> __insertionAdapterOfFixturesByRoundEntity;

  private final EntityInsertionAdapter<TipListEntity> __insertionAdapterOfTipListEntity;

  private final EntityInsertionAdapter<HeadToHeadEntity> __insertionAdapterOfHeadToHeadEntity;

  private final EntityInsertionAdapter<EventFixtureEntity> __insertionAdapterOfEventFixtureEntity;

  private final EntityInsertionAdapter<StandingEntity> __insertionAdapterOfStandingEntity;

  private final EntityInsertionAdapter<TopScoreEntity> __insertionAdapterOfTopScoreEntity;

  private final EntityInsertionAdapter<StatisticFixtureEntity> __insertionAdapterOfStatisticFixtureEntity;

  private final EntityDeletionOrUpdateAdapter<RoundsEntity> __updateAdapterOfRoundsEntity;

  // One reusable DELETE by name, acquired and released around each removeHotLeagues call.
  private final SharedSQLiteStatement __preparedStmtOfRemoveHotLeagues;

  // One reusable DELETE with no arguments, used by deleteTips.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTips;

  // Only builds the adapters and statements; no SQL runs until a method is called.
  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns id 0 into NULL, so SQLite assigns the next key.
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `country` (`id`,`name`,`code`,`flag`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryEntity value) {
        // An id of 5 replaces row 5, while an id of 0 becomes NULL and gets a fresh key.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getCode());
        bindText(stmt, 4, value.getFlag());
      }
    };
    this.__insertionAdapterOfLeagueEntity = new EntityInsertionAdapter<LeagueEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that would clash on a unique column before inserting, so a
        // repeated key overwrites instead of throwing.
        return "INSERT OR REPLACE INTO `hot_league` (`id`,`name`,`type`,`logo`,`year`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeagueEntity value) {
        // The key is bound as a long but read back with getInt in getHotLeagues, so ids must fit
        // an int.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getType());
        bindText(stmt, 4, value.getLogo());
        bindText(stmt, 5, value.getYear());
      }
    };
    this.__insertionAdapterOfRoundsEntity = new EntityInsertionAdapter<RoundsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rounds` (`leagueId`,`currentRound`,`rounds`,`nextTime`,`season`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundsEntity value) {
        // Positions 1 to 5 follow this query's column order; the update adapter binds through the
        // same helper, so both must keep that order.
        bindRounds(stmt, value);
      }
    };
    this.__insertionAdapterOfLeaguesByCountryEntity = new EntityInsertionAdapter<LeaguesByCountryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `leagues_by_country` (`countryCode`,`leagues`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeaguesByCountryEntity value) {
        bindText(stmt, 1, value.getCountryCode());
        // The JSON goes to the leagues column, the name getLeaguesByCountry reads it back from.
        bindText(stmt, 2, value.getLeaguesJson());
      }
    };
    this.__insertionAdapterOfFixturesByRoundEntity = new EntityInsertionAdapter<FixturesByRoundEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fixtures_by_round` (`id`,`fixtures`,`listTimeNotStarted`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FixturesByRoundEntity value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getFixturesJson());
        // listTimeNotStarted is stored as text, null allowed through bindText.
        bindText(stmt, 3, value.getListTimeNotStarted());
      }
    };
    this.__insertionAdapterOfTipListEntity = new EntityInsertionAdapter<TipListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tip_list` (`date`,`tips`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TipListEntity value) {
        // The date string is the key: saving the same date replaces its tips, and its shape
        // decides whether deleteTips removes the row.
        bindText(stmt, 1, value.getDate());
        bindText(stmt, 2, value.getTipsJson());
      }
    };
    this.__insertionAdapterOfHeadToHeadEntity = new EntityInsertionAdapter<HeadToHeadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `head_to_head` (`id`,`fixtures`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeadToHeadEntity value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getFixturesJson());
      }
    };
    this.__insertionAdapterOfEventFixtureEntity = new EntityInsertionAdapter<EventFixtureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `event_fixture` (`id`,`events`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventFixtureEntity value) {
        // Event, standing, top-score and statistic rows take a numeric id, bound with bindLong.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getEventJson());
      }
    };
    this.__insertionAdapterOfStandingEntity = new EntityInsertionAdapter<StandingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `standing_by_round` (`id`,`standing`,`firstTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StandingEntity value) {
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getStandingJson());
        // firstTime goes through the Long helper, so a missing time is stored as NULL rather than
        // 0.
        bindLong(stmt, 3, value.getFirstTime());
      }
    };
    this.__insertionAdapterOfTopScoreEntity = new EntityInsertionAdapter<TopScoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topscore_by_round` (`id`,`topscore`,`firstTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopScoreEntity value) {
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getTopScoreJson());
        // Same NULL handling for firstTime as the standing table.
        bindLong(stmt, 3, value.getFirstTime());
      }
    };
    this.__insertionAdapterOfStatisticFixtureEntity = new EntityInsertionAdapter<StatisticFixtureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `statistic_fixture` (`id`,`statistic`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticFixtureEntity value) {
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getStatisticJson());
      }
    };
    // Matches the row by its key, bound last; a leagueId with no row changes nothing.
    this.__updateAdapterOfRoundsEntity = new EntityDeletionOrUpdateAdapter<RoundsEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 6 both take getLeagueId, so the key is rewritten to itself and only the
        // other four columns change.
        return "UPDATE OR REPLACE `rounds` SET `leagueId` = ?,`currentRound` = ?,`rounds` = ?,`nextTime` = ?,`season` = ? WHERE `leagueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundsEntity value) {
        bindRounds(stmt, value);
        stmt.bindLong(6, value.getLeagueId());
      }
    };
    this.__preparedStmtOfRemoveHotLeagues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that exact name, so duplicates under one name all go at once.
        return "Delete FROM hot_league WHERE name=?";
      }
    };
    this.__preparedStmtOfDeleteTips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A date with at least two hyphens, such as one in yyyy-MM-dd form, does not match and
        // stays; a yyyyMMdd date has none and is deleted; a NULL date makes NOT LIKE yield NULL,
        // so that row stays.
        return "Delete From tip_list WHERE date not like '%-%-%'";
      }
    };
  }

  @Override
  public List<CountryEntity> getListCountry() {
    // No ORDER BY, so rows come back in whatever order SQLite scans them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country", 0);
    final List<CountryEntity> _result = new ArrayList<CountryEntity>();
    final Cursor _cursor = query(_statement);
    try {
      // Column positions are looked up once, before the loop; a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      while (_cursor.moveToNext()) {
        // getLong for id matches CountryEntity's long key, unlike the getInt ids read for other
        // tables.
        _result.add(new CountryEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfCode), _cursor.getString(_cursorIndexOfFlag)));
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled query returned.
      close(_cursor, _statement);
    }
  }

  @Override
  public long saveCountry(final CountryEntity country) {
    // Returns the row id; for an id of 0 that is the newly assigned key.
    return insert(__insertionAdapterOfCountryEntity, country);
  }

  @Override
  public List<LeagueEntity> getHotLeagues() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hot_league", 0);
    final List<LeagueEntity> _result = new ArrayList<LeagueEntity>();
    final Cursor _cursor = query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      while (_cursor.moveToNext()) {
        _result.add(new LeagueEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfLogo),
            _cursor.getString(_cursorIndexOfYear)));
      }
      return _result;
    } finally {
      close(_cursor, _statement);
    }
  }

  @Override
  public long saveHotLeague(final LeagueEntity league) {
    return insert(__insertionAdapterOfLeagueEntity, league);
  }

  @Override
  public void removeHotLeagues(final String name) {
    // Fails fast when the calling thread is inside a suspending (coroutine) transaction, since
    // this blocking call could not take part in it.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back after it ends, so the
    // next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveHotLeagues.acquire();
    // Bound with bindString directly, not bindText, so name must not be null.
    _stmt.bindString(1, name);
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned; removing a name with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveHotLeagues.release(_stmt);
    }
  }

  @Override
  public RoundsEntity getRoundsByLeague(final int leagueId) {
    // The int leagueId widens to the long overload of byKey.
    return first(byKey("SELECT * FROM rounds WHERE leagueId = ?", leagueId), _cursor ->
        new RoundsEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "leagueId")),
            text(_cursor, "currentRound"), text(_cursor, "rounds"), longOrNull(_cursor, "nextTime"),
            text(_cursor, "season")));
  }

  @Override
  public long saveRounds(final RoundsEntity rounds) {
    return insert(__insertionAdapterOfRoundsEntity, rounds);
  }

  @Override
  public void updateRounds(final RoundsEntity roundsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; it is not passed on, so the caller cannot tell
      // a match from no match.
      __updateAdapterOfRoundsEntity.handle(roundsEntity);
      // Without this mark, endTransaction would roll the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LeaguesByCountryEntity getLeaguesByCountry(final String countryCode) {
    // Country codes are matched exactly; an unknown code yields null.
    return first(byKey("SELECT * FROM leagues_by_country WHERE countryCode = ?", countryCode), _cursor ->
        new LeaguesByCountryEntity(text(_cursor, "countryCode"), text(_cursor, "leagues")));
  }

  @Override
  public long saveLeaguesByCountry(final LeaguesByCountryEntity league) {
    return insert(__insertionAdapterOfLeaguesByCountryEntity, league);
  }

  @Override
  public FixturesByRoundEntity getFixturesByLeagueRound(final String id) {
    return first(byKey("SELECT * FROM fixtures_by_round WHERE id = ?", id), _cursor ->
        new FixturesByRoundEntity(text(_cursor, "id"), text(_cursor, "fixtures"),
            text(_cursor, "listTimeNotStarted")));
  }

  @Override
  public long saveFixturesByLeagueRound(final FixturesByRoundEntity fixturesByRoundEntity) {
    return insert(__insertionAdapterOfFixturesByRoundEntity, fixturesByRoundEntity);
  }

  @Override
  public TipListEntity getTips(final String date) {
    // Exact match on the date string, so the key must be formatted the same way it was saved.
    return first(byKey("SELECT * FROM tip_list WHERE date = ?", date), _cursor ->
        new TipListEntity(text(_cursor, "date"), text(_cursor, "tips")));
  }

  @Override
  public void deleteTips() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind; the WHERE clause is fixed in the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTips.acquire();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction like every other write.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTips.release(_stmt);
    }
  }

  @Override
  public long saveTips(final TipListEntity entity) {
    return insert(__insertionAdapterOfTipListEntity, entity);
  }

  @Override
  public HeadToHeadEntity getH2H(final String id) {
    return first(byKey("SELECT * FROM head_to_head WHERE id = ?", id), _cursor ->
        new HeadToHeadEntity(text(_cursor, "id"), text(_cursor, "fixtures")));
  }

  @Override
  public long saveH2H(final HeadToHeadEntity entity) {
    return insert(__insertionAdapterOfHeadToHeadEntity, entity);
  }

  @Override
  public EventFixtureEntity getEventFixture(final int id) {
    return first(byKey("SELECT * FROM event_fixture WHERE id = ?", id), _cursor ->
        new EventFixtureEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            text(_cursor, "events")));
  }

  @Override
  public long saveEventFixture(final EventFixtureEntity entity) {
    return insert(__insertionAdapterOfEventFixtureEntity, entity);
  }

  @Override
  public StandingEntity getStandingByLeagueRound(final int id) {
    return first(byKey("SELECT * FROM standing_by_round WHERE id = ?", id), _cursor ->
        new StandingEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            text(_cursor, "standing"), longOrNull(_cursor, "firstTime")));
  }

  @Override
  public long saveStandingByLeagueRound(final StandingEntity standingEntity) {
    return insert(__insertionAdapterOfStandingEntity, standingEntity);
  }

  @Override
  public TopScoreEntity getTopscoreByLeagueRound(final int id) {
    return first(byKey("SELECT * FROM topscore_by_round WHERE id = ?", id), _cursor ->
        new TopScoreEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            text(_cursor, "topscore"), longOrNull(_cursor, "firstTime")));
  }

  @Override
  public long saveTopscoreByLeagueRound(final TopScoreEntity topScoreEntity) {
    return insert(__insertionAdapterOfTopScoreEntity, topScoreEntity);
  }

  @Override
  public StatisticFixtureEntity getStatisticFixture(final int id) {
    return first(byKey("SELECT * FROM statistic_fixture WHERE id = ?", id), _cursor ->
        new StatisticFixtureEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            text(_cursor, "statistic")));
  }

  @Override
  public long saveStatisticFixture(final StatisticFixtureEntity entity) {
    return insert(__insertionAdapterOfStatisticFixtureEntity, entity);
  }

  // Each insert runs in its own transaction and returns the row id SQLite gives the row.
  private <T> long insert(final EntityInsertionAdapter<T> adapter, final T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = adapter.insertAndReturnId(entity);
      // If insertAndReturnId throws, this is skipped and endTransaction rolls the insert back
      // before the exception propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only when it was marked successful.
      __db.endTransaction();
    }
  }

  // Turns the cursor's current row into one entity; each keyed getter passes a lambda that reads
  // its table's columns.
  private interface RowReader<T> {
    T read(Cursor cursor);
  }

  // The first row of the query read into an entity, or null when there is none.
  private <T> T first(final RoomSQLiteQuery statement, final RowReader<T> reader) {
    final Cursor _cursor = query(statement);
    try {
      // An empty result makes moveToFirst false, giving null; any rows after the first are
      // ignored.
      return _cursor.moveToFirst() ? reader.read(_cursor) : null;
    } finally {
      close(_cursor, statement);
    }
  }

  private Cursor query(final RoomSQLiteQuery statement) {
    // Every read passes this check before opening a cursor.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means no cancellation signal.
    return DBUtil.query(__db, statement, false, null);
  }

  private static void close(final Cursor cursor, final RoomSQLiteQuery statement) {
    cursor.close();
    // The cursor is closed before the query goes back to RoomSQLiteQuery's pool, after which it
    // must not be used.
    statement.release();
  }

  private static RoomSQLiteQuery byKey(final String sql, final String key) {
    // The argument count 1 sizes the pooled query for the single key at position 1; bindString
    // needs a non-null key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, key);
    return _statement;
  }

  private static RoomSQLiteQuery byKey(final String sql, final long key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // Used for int and long ids alike; ints widen on the call.
    _statement.bindLong(1, key);
    return _statement;
  }

  private static String text(final Cursor cursor, final String column) {
    // getString yields null when the column holds NULL.
    return cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  private static Long longOrNull(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // getLong would give 0 for NULL, so isNull is checked first: a stored NULL comes back as null,
    // a stored 0 as 0.
    return cursor.isNull(_index) ? null : cursor.getLong(_index);
  }

  private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
    // Maps a null String to NULL, since bindString needs a value.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindLong(final SupportSQLiteStatement stmt, final int index, final Long value) {
    // Same null-to-NULL mapping for a boxed Long.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static void bindRounds(final SupportSQLiteStatement stmt, final RoundsEntity value) {
    // Position order is leagueId, currentRound, rounds, nextTime, season, matching the column
    // lists of both rounds queries.
    stmt.bindLong(1, value.getLeagueId());
    bindText(stmt, 2, value.getCurrentRound());
    // The JSON text goes to the column named rounds.
    bindText(stmt, 3, value.getRoundsJson());
    bindLong(stmt, 4, value.getNextTime());
    bindText(stmt, 5, value.getSeason());
  }
}
